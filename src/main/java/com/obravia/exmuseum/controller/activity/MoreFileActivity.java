/*
 * Shows a paged list of collection items for the category passed in EXTRA_CATEGORY. initData
 * fetches the first page without parameters and fills the adapter. Each load-more from the list
 * then asks for the items before the id of the last loaded item and appends them, until an empty
 * or failed response puts the footer into its no-data state.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.MoreFileAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.MoreFile;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MoreFileActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.listView)
    LoadMoreListView listView;

    /**
     * Response of the first-page request, stored by initData.
     */
    private MoreFile moreFile;

    private MoreFileAdapter adapter;

    /**
     * Category from the intent, passed to URLConfig.moreFile for the first page and for every
     * later page.
     */
    private String category;

    public static final String EXTRA_CATEGORY="extra_category";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_file);
        getToolBar().setTitle("编辑推荐");
        category=getIntent().getStringExtra(EXTRA_CATEGORY);
        // The adapter starts with an empty list, so a load-more that fires before the first page
        // arrives shows no-data at once.
        adapter=new MoreFileAdapter(this,new ArrayList<MoreFile.CollectionBean>());
        listView.setAdapter(adapter);
        initData();
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    /**
     * Cursor paging: the id of the last item held is sent as "before". Example: if the last item's
     * id is "120", the request carries before=120 and its results are appended below.
     */
    private void loadMore(){
        if (adapter.getDatas()==null||adapter.getDatas().size()==0) {
            listView.showFootViewNoData();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("before", adapter.getDatas().get(adapter.getDatas().size()-1).getId());
        HttpDataHelper.autoRequsetGet(URLConfig.moreFile(category), map, MoreFile.class,
                new HttpDataHelper.OnAutoRequestListener<MoreFile>() {
                    @Override
                    public void onRequestSuccess(MoreFile result, Response response) {
                        if (result.getCollection() != null && result.getCollection().size() > 0) {
                            adapter.addData(result.getCollection());
                            // A non-empty page leaves the footer loading, so scrolling can trigger
                            // the next page.
                            listView.showFootViewLoading();
                        } else {
                            listView.showFootViewNoData();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response result) {
                        listView.showFootViewNoData();
                    }
                });
    }

    private void initData() {
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.moreFile(category), null, MoreFile.class,
                new HttpDataHelper.OnAutoRequestListener<MoreFile>() {
                    @Override
                    public void onRequestSuccess(MoreFile result, Response response) {
                        hideLoading();
                        moreFile = result;
                        // The footer is set to loading even when this page is empty; the first
                        // load-more then decides from its own response.
                        adapter.addData(result.getCollection());
                        listView.showFootViewLoading();
                    }

                    @Override
                    public void onRequestFailure(Response result) {
                        // On failure the list stays empty and the footer is left unchanged.
                        hideLoading();
                    }
                });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
