package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.view.ViewParent;

import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.widget.RefreshLayout;

/**
 * Base of a home tag page. The page has no pull-to-refresh of its own; it sits in an outer
 * RefreshLayout, which asks findFirstCompletelyVisibleItemPosition whether a pull may start (0 is
 * the top) and calls loadData to refresh. The page calls refreshComplete when its data is back.
 */
public abstract class BaseHomeTagFragment extends BaseFragment<BaseActivity> {

    /**
     * Reloads the current page.
     */
    public abstract void loadData();

    /**
     * First completely visible position of the current list; -1 while dragging or not at the top.
     */
    public abstract int findFirstCompletelyVisibleItemPosition();

    public abstract void scrollToPosition(int position);

    /**
     * Ends the refresh of the enclosing RefreshLayout; does nothing outside one.
     */
    protected void refreshComplete() {
        View view = getView();
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof RefreshLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((RefreshLayout) parent).refreshComplete();
        }
    }

    /**
     * The data is shown: the loading dialog goes away.
     */
    protected void showData() {
        if (mActivity != null) {
            mActivity.hideLoading();
        }
    }
}
