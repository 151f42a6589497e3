/*
 * Lists the archives for one tag in a recycler view with a load-more footer; the tag comes from
 * the extra_id intent string. The toolbar title is set to # plus the tag name from the first page.
 * initData fetches that first page and attaches the load-more listener only when the page has
 * items, and loadMore then requests the page before the last loaded archive id. The call field
 * marks a request in flight, so load-more triggers are dropped while one is pending.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.TagArchiveResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class TagArchiveActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ArchiveRecyclerAdapter adapter;
    private String tagId;
    /**
     * Non-null while a request is in flight; both callbacks of each request reset it to null.
     */
    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_archive);
        // Blank until the first page supplies the tag name.
        getToolBar().setTitle("");
        tagId = getIntent().getStringExtra("extra_id");
        adapter = new ArchiveRecyclerAdapter(this, new ArrayList<ArchiveResult>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        initData();
    }

    // 请求更多
    private void loadMore() {
        // Skips when nothing is loaded or a request is pending, so rapid scroll triggers send only
        // one request. Example: with 10 archives loaded, before is the id of item 9, and the new
        // rows are announced starting at position 10.
        if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            if (call != null) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(tagId), params, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {

                @Override
                public void onRequestSuccess(TagArchiveResult result, Response response) {
                    hideLoading();
                    int index = adapter.getDatas().size();
                    if (result.getArchives() != null && result.getArchives().size() > 0) {
                        adapter.addData(result.getArchives());
                        adapter.notifyItemRangeInserted(index, result.getArchives().size());
                        recyclerView.showFootViewLoading();
                    } else {
                        recyclerView.showFootViewNoData();
                    }
                    call = null;
                }

                @Override
                public void onRequestFailure(Response response) {
                    // A failure shows the server description but leaves the footer as it was, so a
                    // later trigger can retry.
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    call = null;
                }

            });
        }
    }

    private void initData() {
        call = HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(tagId), null, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {

            @Override
            public void onRequestSuccess(TagArchiveResult result, Response response) {
                hideLoading();
                // Clears the list before adding, so a repeated first fetch replaces the items
                // rather than appending to them.
                adapter.getDatas().clear();
                adapter.addData(result.getArchives());
                adapter.notifyDataSetChanged();
                // An empty first page removes the listener, so loadMore is not reached for a tag
                // with no archives.
                if (adapter.getDatas() != null && adapter.getDatas().size() > 0) {
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMore();
                        }
                    });
                    recyclerView.showFootViewLoading();
                } else {
                    recyclerView.setOnLoadMoreListener(null);
                    recyclerView.showFootViewNoData();
                }
                getToolBar().setTitle("#" + result.getName());
                call = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                call = null;
            }

        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }


}
