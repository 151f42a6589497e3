/*
 * Lists the current user's liked archives with pull-to-refresh and paged loading. loadData(true)
 * fetches the first page, clears datas and switches between the no-data panel and the list.
 * loadData(false) asks for the items before the last held item's id and appends them. A page
 * shorter than APPConstant.PAGE_SIZE ends paging with the no-data footer, and a full page keeps
 * the footer in its loading state.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.result.MyLikeResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的喜欢
 */
public class MyLikeActivity extends ToolbarActivity<NewCommonToolBar2_6> implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    private ArchiveRecyclerAdapter adapter;
    /**
     * Passed to the adapter; the success callback clears or extends this list and then calls
     * notifyDataSetChanged.
     */
    List<ArchiveResult> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like);
        setToolbar();

        adapter = new ArchiveRecyclerAdapter(this, datas);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        // Colors of the pull-to-refresh spinner: its background circle and its arrow.
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.appYellow);
        refreshLayout.setColorSchemeResources(R.color.black);

        loadData(true);
        showNoData();
    }

    private void setToolbar() {
        getToolBar().setTitle("我的喜欢");
        getToolBar().setShowRightVisibility(View.GONE);
    }

    /**
     * isRefresh true restarts from the first page with no "before" parameter; false continues from
     * the last item the adapter holds.
     */
    private void loadData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        //不是刷新,则取更早的数据
        if (!isRefresh) {
            // Needs at least one held item; the load-more listener checks the size before calling
            // with false.
            map.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        }
        HttpDataHelper.autoRequsetGet(URLConfig.collectList(MyApplication.getUserId_2()), map, MyLikeResult.class
                , new HttpDataHelper.OnAutoRequestListener<MyLikeResult>() {
                    @Override
                    public void onRequestSuccess(MyLikeResult result, Response response) {
                        refreshLayout.setRefreshing(false);
                        // Only a refresh replaces the list and decides whether the empty panel
                        // shows; a later page never hides the list, even when it is empty.
                        if (isRefresh) {
                            datas.clear();
                            //没有数据显示"无喜欢项"
                            if (result.getFav_list() == null || result.getFav_list().size() <= 0) {
                                showNoData();
                            } else {
                                showData();
                            }
                        }

                        // A missing list, or fewer than PAGE_SIZE items, is treated as the last
                        // page; a full page suggests more may follow.
                        if (result.getFav_list() == null || result.getFav_list().size() < APPConstant.PAGE_SIZE) {
                            recyclerView.showFootViewNoData();
                        } else {
                            recyclerView.showFootViewLoading();
                            // The load-more listener is installed only on a refresh that returned
                            // a full page, not again on every later page.
                            if (isRefresh) {
                                recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        if (adapter.getDatas().size() > 0) {
                                            loadData(false);
                                        }
                                    }
                                });
                            }
                        }
                        // The list was cleared above on refresh, so new items replace the old ones
                        // instead of being added twice.
                        if (result.getFav_list() != null) {
                            datas.addAll(result.getFav_list());
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onRequestFailure(Response result) {
                        // A failure shows the no-data view only when no items are held.
                        refreshLayout.setRefreshing(false);
                        // Shows the server's description of the failure.
                        ToastUtils.show(MyApplication.getInstance(), result.getDesc());
                        if (datas.size() == 0) {
                            showNoData();
                        }
                    }
                });
    }

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return getViewById(R.id.toolBar);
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

    /**
     * Pull-to-refresh reloads the first page; both callbacks stop the spinner.
     */
    @Override
    public void onRefresh() {
        loadData(true);
    }
}
