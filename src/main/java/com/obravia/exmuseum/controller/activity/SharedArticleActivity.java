/*
 * Shows the articles of one shared collection, which arrives as a serializable extra. onCreate
 * closes the screen when the extra is missing; otherwise it titles the toolbar with the
 * collection's name and requests its article list. The response decides whether the list or the
 * no-data panel is shown. Tapping a row opens FileDetailActivity with the collection's archive id.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.SharedArticleAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ShareList;
import com.obravia.exmuseum.model.SharedArticleList;
import com.obravia.exmuseum.util.ToastUtils;

/**
 * 一个已分享合集里的文章(extra_archive 为 SharedArchiveActivity 传来的合集), 点文章打开档案阅读页.
 */
public class SharedArticleActivity extends ToolbarActivity<CommonToolBar> {

    private ListView lvShared;
    private ShareList.Collection_list collection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_list);
        collection = (ShareList.Collection_list) getIntent().getSerializableExtra("extra_archive");
        // Without a collection there is nothing to load, so the screen finishes before any view is
        // touched.
        if (collection == null) {
            finish();
            return;
        }
        // A null name gives an empty title instead of passing null to the toolbar.
        getToolBar().setTitle(collection.getName() == null ? "" : collection.getName());
        getToolBar().setShowRightVisibility(View.GONE);
        lvShared = getViewById(R.id.lvShared);
        lvShared.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SharedArticleActivity.this, FileDetailActivity.class);
                intent.putExtra(FileDetailActivity.EXTRA_ID, collection.getArchive_id());
                startActivity(intent);
            }
        });
        showLoading();
        // The request uses the collection id when it is present, otherwise the collection's
        // archive id.
        String id = collection.getId() != null ? collection.getId() : collection.getArchive_id();
        HttpDataHelper.autoRequsetGet(URLConfig.shareCollectionList(id), null, SharedArticleList.class, new HttpDataHelper.OnAutoRequestListener<SharedArticleList>() {
            @Override
            public void onRequestSuccess(SharedArticleList data, Response response) {
                hideLoading();
                // A null or empty list counts as empty and shows the no-data panel in place of the
                // list.
                boolean empty = data.getArticle_list() == null || data.getArticle_list().isEmpty();
                getViewById(R.id.flNoData).setVisibility(empty ? View.VISIBLE : View.GONE);
                lvShared.setVisibility(empty ? View.GONE : View.VISIBLE);
                lvShared.setAdapter(new SharedArticleAdapter(SharedArticleActivity.this, data.getArticle_list()));
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // A failed request also ends on the no-data panel, after the error toast.
                getViewById(R.id.flNoData).setVisibility(View.VISIBLE);
                lvShared.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
