/*
 * Pages past topics into a LoadMoreListView through TopicMoreAdapter. onCreate loads the first
 * page behind the loading dialog. Reaching the list end calls loadData(true), which asks for items
 * before the id of the last loaded row. Each response sets the footer to loading or no-more-data
 * by page size.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.TopicMoreAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.TopicMore;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 往期话题: 按期分页列出官方话题/投票, 点一行打开话题详情. listview 由 TopicMoreActivity_ViewBinding 绑定.
 */
public class TopicMoreActivity extends ToolbarActivity<NewCommonToolBar> {

    LoadMoreListView listview;
    private TopicMoreAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_more);
        getToolBar().setTitle("往期话题");
        getToolBar().setShowRightVisibility(View.GONE);
        adapter = new TopicMoreAdapter(this, new ArrayList<TopicMore.TopicListBean>());
        listview.setAdapter(adapter);
        listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        loadData(false);
    }

    /**
     * isMore false replaces the rows with the newest page; true appends the page older than the
     * last row.
     */
    private void loadData(final boolean isMore) {
        HashMap<String, String> params = new HashMap<>();
        if (isMore) {
            // With no rows there is no cursor, so a load-more before the first page has arrived
            // does nothing.
            if (adapter.getCount() == 0) return;
            params.put("before", adapter.getDatas().get(adapter.getCount() - 1).getId());
        } else {
            showLoading();
        }
        HttpDataHelper.autoRequsetGet(URLConfig.MORE_TOPIC, params, TopicMore.class, new HttpDataHelper.OnAutoRequestListener<TopicMore>() {
            @Override
            public void onRequestSuccess(TopicMore data, Response response) {
                hideLoading();
                // Old rows are cleared only after a successful refresh, so a failed one leaves
                // them on screen.
                if (!isMore) adapter.getDatas().clear();
                int size = data.getTopic_list() == null ? 0 : data.getTopic_list().size();
                adapter.addData(data.getTopic_list());
                adapter.notifyDataSetChanged();
                // A short page marks the end: if PAGE_SIZE were 20, a page of 20 keeps the loading
                // footer and a page of 7 shows no-data.
                if (size < APPConstant.PAGE_SIZE) {
                    listview.showFootViewNoData();
                } else {
                    listview.showFootViewLoading();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    /**
     * position 是 ListView 给的位置, 含头部
     */
    void openDetialActivity(int position) {
        // Header views shift ListView positions, so subtracting their count gives the data index;
        // a header tap gives a negative index, which the range check rejects.
        int index = position - listview.getHeaderViewsCount();
        if (index < 0 || index >= adapter.getCount()) return;
        Intent intent = new Intent(this, TopicDetailActivity.class);
        intent.putExtra(TopicDetailActivity.EXTRA_ID, adapter.getDatas().get(index).getId());
        startActivity(intent);
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
