/*
 * Lists the signed-in user's followed archives with pull-to-refresh and scroll paging, and lets
 * the user remove an entry. The datas list is handed to the adapter; response handling clears or
 * extends it and then calls notifyDataSetChanged. loadData(true) restarts from the first page and
 * replaces the list, while loadData(false) asks for the page after the last item's id. An unfollow
 * refreshes the list on success and posts an EventFollow on the default EventBus.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.MyLikeListAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventFollow;
import com.obravia.exmuseum.model.Follow;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowActivity extends ToolbarActivity<CommonToolBar> implements SwipeRefreshLayout.OnRefreshListener, MyLikeListAdapter.OnUnLikeListener {

    @BindView(R.id.toolBar)
    CommonToolBar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;

    private MyLikeListAdapter adapter;

    /**
     * Backing list given to the adapter; a refresh result clears it and every successful response
     * appends to it.
     */
    List<Follow.FollowListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        getToolBar().setTitle("我的跟读");
        getToolBar().setShowRightVisibility(View.GONE);
        adapter = new MyLikeListAdapter(this, this, datas);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.appYellow);
        refreshLayout.setColorSchemeResources(R.color.black);
        loadData(true);
        // Starts on the empty view; the first refresh result with items switches to the list.
        showNoData();

        recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging needs a last item for its cursor, so load-more is ignored while the list
                // is empty.
                if (adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
                    return;
                }
                loadData(false);
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            refreshLayout.setRefreshing(true);
        } else {
            // Cursor is the id of the last item held by the adapter, so the server returns the
            // page that follows it.
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        }
        HttpDataHelper.autoRequsetGet(URLConfig.followList(MyApplication.getUserId_2()), params, Follow.class, new HttpDataHelper.OnAutoRequestListener<Follow>() {
            @Override
            public void onRequestSuccess(Follow response, Response responseData) {
                refreshLayout.setRefreshing(false);
                // The list is cleared here rather than before the request, so old rows stay
                // visible until the refresh result arrives.
                if (isRefresh) {
                    datas.clear();
                    if (response.getFollow_list() != null && response.getFollow_list().size() > 0) {
                        showData();
                    } else {
                        showNoData();
                    }
                }
                // A page of at least PAGE_SIZE items keeps the loading footer for more; a shorter
                // or missing list shows no-data. Example: a page of PAGE_SIZE - 1 items ends
                // paging.
                if (response.getFollow_list() != null && response.getFollow_list().size() >= APPConstant.PAGE_SIZE) {
                    recyclerView.showFootViewLoading();
                } else {
                    recyclerView.showFootViewNoData();
                }
                if (response.getFollow_list() != null) {
                    datas.addAll(response.getFollow_list());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFailure(Response responseData) {
                refreshLayout.setRefreshing(false);
                ToastUtils.show(MyApplication.getInstance(), responseData.getDesc());
                // Falls back to the empty view only when nothing is loaded, so a failed page load
                // keeps the rows already shown.
                if (datas.size() == 0) {
                    showNoData();
                }
            }
        });
    }

    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    private void showNoData() {
        flNoData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showData() {
        flNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Removes the follow for the archive in the tapped row and ignores rows without an archive id.
     * The server's message is shown, the list refreshes only on success, and EventFollow is posted
     * either way.
     */
    @Override
    public void onUnLike(int position) {
        String urchiveId = datas.get(position).getArchive_id();
        if (TextUtils.isEmpty(urchiveId)) {
            return;
        }
        HttpDataHelper.requsetRawDelete(URLConfig.articleUnfollow(urchiveId), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response responseData) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), responseData.getDesc());
                if (responseData.isSuccessful()) {
                    loadData(true);
                }
                EventBus.getDefault().post(new EventFollow());
            }
        });
    }
}
