/*
 * Shows a pull-to-refresh, paged list of topic entries fetched from URLConfig.myTopic for the id
 * given by MyApplication.getUserId_2(). loadData(true) runs on create and on each swipe, and it
 * replaces the held items with the first page. loadData(false) runs when the list scrolls to its
 * end and appends the page that follows the last held item. The success callback chooses between
 * the empty view and the list and sets the footer to loading or no-more. A failure shows the
 * server's message as a toast.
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
import com.obravia.exmuseum.controller.adapter.MineTopicAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.MineTopic;
import com.obravia.exmuseum.model.ThemPage;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTopicActivity extends ToolbarActivity<CommonToolBar> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolBar)
    CommonToolBar toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Passed to the adapter at creation; the request callbacks fill this list and then notify the
     * adapter.
     */
    List<ThemPage.TopicReplyListBean> datas = new ArrayList<>();
    private MineTopicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        getToolBar().setTitle("我的话题");
        getToolBar().setShowRightVisibility(View.GONE);

        adapter = new MineTopicAdapter(this, datas);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.appYellow);
        refreshLayout.setColorSchemeResources(R.color.black);

        // The request is asynchronous, so showNoData() below runs before any reply; the empty view
        // stays up until a first page with items calls showData().
        loadData(true);

        showNoData();

        recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging needs a last item for its cursor, so while nothing is loaded the next
                // page is left to the refresh.
                if (datas == null || datas.size() == 0) {
                    return;
                }
                loadData(false);
                recyclerView.showFootViewNoData();
            }
        });
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh shows the spinner; a load-more relies on the list footer instead.
            refreshLayout.setRefreshing(true);
        }
        HashMap<String, String> params = new HashMap<>();
        // The cursor is the id of the last held item: if that id is "42", the request carries
        // before=42 and asks for the page following it.
        if (!isRefresh && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        }
        HttpDataHelper.autoRequsetGet(URLConfig.myTopic(MyApplication.getUserId_2()), params, MineTopic.class, new HttpDataHelper.OnAutoRequestListener<MineTopic>() {
            @Override
            public void onRequestSuccess(MineTopic data, Response response) {
                refreshLayout.setRefreshing(false);
                if (isRefresh) {
                    // A refresh clears the held items before adding the reply, so the new first
                    // page replaces the old list instead of being appended to it.
                    datas.clear();
                    if (data == null || data.getTopic_reply_list().size() <= 0) {
                        showNoData();
                    } else {
                        showData();
                    }
                }
                if (data != null) {
                    datas.addAll(data.getTopic_reply_list());
                }
                adapter.notifyDataSetChanged();
                // A null reply, or one with fewer than APPConstant.PAGE_SIZE items, is taken as
                // the last page and gets the no-more footer; a full page gets the loading footer
                // so the next scroll to the end fetches more.
                if (data == null || data.getTopic_reply_list().size() < APPConstant.PAGE_SIZE) {
                    recyclerView.showFootViewNoData();
                } else {
                    recyclerView.showFootViewLoading();
                }

            }

            @Override
            public void onRequestFailure(Response response) {
                refreshLayout.setRefreshing(false);
                // The toast text comes from response.getDesc() and is shown with the application
                // context.
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // A failure shows the empty view only when no items are held.
                if (datas.size() == 0) {
                    showNoData();
                }
            }
        });
    }

    @Override
    public CommonToolBar bindToolbar() {
        // Looks up the toolbar by its id in the content view set in onCreate.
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
}
