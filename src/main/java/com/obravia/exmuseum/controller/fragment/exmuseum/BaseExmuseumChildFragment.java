/*
 * Base for the list tabs on the home screen: init wires the pull-to-refresh listener to the
 * subclass's loadData, installs the subclass's layout manager and adapter, then triggers one
 * automatic refresh. Subclasses report each outcome through showData, showNoData, showNoNetWork or
 * showLogin. Each of these hides the activity's loading indicator and leaves at most one of the
 * empty image, no-network frame and login button visible. The retry and login buttons re-enter the
 * same flow by calling loadData or opening the login screen.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.LoginActivity;
import com.obravia.exmuseum.controller.fragment.BaseFragment;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import okhttp3.Call;

public abstract class BaseExmuseumChildFragment extends BaseFragment<BaseActivity> {
    /**
     * The request currently in flight, shared with subclasses; FollowFragment sets it when a
     * request starts, clears it in every callback, and treats non-null as "busy" so that no second
     * load-more starts.
     */
    protected Call call;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.btnGoLogin)
    Button btnGoLogin;
    @BindView(R.id.flNoNetWork)
    FrameLayout flNoNetWork;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_exmuseum_common;
    }

    /**
     * Guarded because network callbacks can arrive after the bindings were cleared, when
     * refreshLayout is already null.
     */
    void refreshComplete() {
        if (refreshLayout != null)
            refreshLayout.refreshComplete();

    }

    @Override
    protected void init() {
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(initAdapter());
        // Posted so autoRefresh runs after the refresh layout has been laid out. It starts the
        // first loadData through the listener set above. The views may be unbound by then (the
        // screen was recreated, e.g. for a skin change).
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) refreshLayout.autoRefresh();
            }
        });

        // A pull starts only when the subclass allows it and the list is at its top;
        // canScrollVertically(-1) is true while content above is still hidden, so the pull then
        // scrolls the list instead of refreshing.
        refreshLayout.setOnCheckCanDoRefreshListener(new RefreshLayout.OnCheckCanDoRefreshListener() {
            @Override
            public boolean onCheckCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (!isCanDoRefresh()) {
                    return false;
                }
                return !recyclerView.canScrollVertically(-1);
            }
        });
    }

    protected abstract void loadData();

    protected abstract RecyclerView.RecyclerAdapter initAdapter();

    /**
     * Default vertical linear layout; subclasses may override it to lay items out differently,
     * since init reads it once.
     */
    public androidx.recyclerview.widget.RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    void showNoNetWork() {
        mActivity.hideLoading();
        ivEmpty.setVisibility(View.GONE);
        flNoNetWork.setVisibility(View.VISIBLE);
        refreshLayout.refreshComplete();
        btnGoLogin.setVisibility(View.GONE);
    }

    /**
     * Unlike the other show methods, this leaves the refresh indicator running, so it can be
     * called as a request starts and the spinner stays until the response ends it.
     */
    void showData() {
        mActivity.hideLoading();
        ivEmpty.setVisibility(View.GONE);
        flNoNetWork.setVisibility(View.GONE);
        btnGoLogin.setVisibility(View.GONE);
    }

    void showNoData() {
        mActivity.hideLoading();
        ivEmpty.setVisibility(View.VISIBLE);
        flNoNetWork.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        btnGoLogin.setVisibility(View.GONE);
    }

    void showLogin() {
        mActivity.hideLoading();
        ivEmpty.setVisibility(View.GONE);
        flNoNetWork.setVisibility(View.GONE);
        refreshLayout.refreshComplete();
        btnGoLogin.setVisibility(View.VISIBLE);
    }

    public boolean isCanDoRefresh() {
        return true;
    }

    @OnClick(R.id.btnGoLogin)
    void goLoginActivity() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.btnTryAgain)
    void tryAgain() {
        // Reloads directly without autoRefresh, so the pull header is not shown for a retry.
        loadData();
    }
}
