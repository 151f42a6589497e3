package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obravia.exmuseum.R;

/**
 * ListView with a load-more footer. OnLoadMoreListener fires when the last row (the footer) comes
 * into view, once per arrival at the end or per change of the row count. After showFootViewNoData it
 * stops firing until setAdapter or showFootViewLoading. showFootView/hideFootView only show or hide
 * the footer; the NoData/Loading methods only change what it shows.
 */
public class LoadMoreListView extends ListView {

    private final View footView;
    private final View llNoData;
    private final View progressBar;
    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener onScrollListener;
    private boolean noMore;
    private boolean lastAtEnd;
    private int lastTotal = -1;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Wrapped, so hiding the inner view makes the footer row 0 px high.
        FrameLayout footParent = new FrameLayout(context);
        footView = LayoutInflater.from(context).inflate(R.layout.layout_loading_foot_view, footParent, false);
        footParent.addView(footView);
        llNoData = footView.findViewById(R.id.llNoData);
        progressBar = footView.findViewById(R.id.progressBar);
        // Not selectable, so a tap on it never reaches the item click listener.
        addFooterView(footParent, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                checkLoadMore(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void checkLoadMore(int first, int visible, int total) {
        // total counts headers and the footer; headers and footer alone are no data.
        boolean atEnd = total > getHeaderViewsCount() + getFooterViewsCount() && first + visible >= total;
        boolean changed = total != lastTotal;
        lastTotal = total;
        boolean fire = atEnd && (!lastAtEnd || changed) && !noMore && onLoadMoreListener != null;
        lastAtEnd = atEnd;
        if (fire) {
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        noMore = false;
        lastTotal = -1;
        lastAtEnd = false;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The footer shows the no-more-data line, and loading more stops.
     */
    public void showFootViewNoData() {
        noMore = true;
        llNoData.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * As showFootViewNoData; a tap on the footer also hides editText's keyboard, like a tap on a row.
     */
    public void showFootViewNoData(final Context context, final EditText editText) {
        showFootViewNoData();
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    /**
     * The footer shows the spinner: there is a next page.
     */
    public void showFootViewLoading() {
        noMore = false;
        llNoData.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showFootView() {
        footView.setVisibility(VISIBLE);
    }

    public void hideFootView() {
        footView.setVisibility(GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
