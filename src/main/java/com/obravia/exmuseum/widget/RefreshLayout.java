/*
 * Builds a PtrFrameLayout around a SongShuLoadingHeader that serves as both header view and UI
 * handler, and turns the library's PtrHandler callbacks into two optional listener calls. The pull
 * check and the refresh start both read the listener fields at call time, so listeners may be set
 * or replaced after construction. The loadMore flag is only stored and returned for callers.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh with the squirrel header SongShuLoadingHeader. Without an
 * OnCheckCanDoRefreshListener, a pull starts only when the content is scrolled to its top.
 */
public class RefreshLayout extends PtrFrameLayout {

    private OnRefreshListener onRefreshListener;
    private OnCheckCanDoRefreshListener onCheckCanDoRefreshListener;
    /**
     * Whether more data can be loaded; list screens set it from the response's has_more.
     */
    private boolean loadMore = true;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SongShuLoadingHeader header = new SongShuLoadingHeader(context);
        // The header is set as the view and also added as a UI handler, so it both appears and
        // follows pull, refresh and completion states.
        setHeaderView(header);
        addPtrUIHandler(header);
        // Keeps the header showing during the refresh until refreshComplete is called.
        setKeepHeaderWhenRefresh(true);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (onCheckCanDoRefreshListener != null) {
                    // A set check listener replaces the default test entirely; it alone decides
                    // whether a pull may start.
                    return onCheckCanDoRefreshListener.onCheckCanDoRefresh(frame, content, header);
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a refresh listener the refresh still begins and the header stays until
                // refreshComplete.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnCheckCanDoRefreshListener(OnCheckCanDoRefreshListener onCheckCanDoRefreshListener) {
        this.onCheckCanDoRefreshListener = onCheckCanDoRefreshListener;
    }

    /**
     * Ends the refresh; the header closes the same way on success and failure.
     */
    public void refreshComplete(boolean success) {
        refreshComplete();
    }

    public boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnCheckCanDoRefreshListener {
        boolean onCheckCanDoRefresh(PtrFrameLayout frame, View content, View header);
    }
}
