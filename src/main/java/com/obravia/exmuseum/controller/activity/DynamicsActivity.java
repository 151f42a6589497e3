/*
 * Shows the signed-in user's list of archive activity ("dynamics") with paging, and opens the
 * screen that matches a tapped entry. onCreate starts two requests side by side: loadData fetches
 * the first page, and a PUT to the clear-dynamics URL posts an Archive event on EventBus when it
 * finishes. A successful loadData sets the shared fields adapter and dynamics, and only then turns
 * on load-more. After that, loadMoreData pages backwards from the last entry and appends to the
 * same result, and openActivity reads entries from it by position.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.DynamicsAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Archive;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.DynamicsResult;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DynamicsActivity extends ToolbarActivity<NewCommonToolBar> {
    @BindView(R.id.listView)
    LoadMoreListView listView;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;

    private DynamicsAdapter adapter;
    /**
     * Null until the first loadData succeeds; loadMoreData and openActivity both index into its
     * list, so they depend on that first load having completed.
     */
    private DynamicsResult dynamics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics);
        getToolBar().setTitle("档案动态");
        loadData();
        // The callback ignores the response and posts a new, empty Archive, so EventBus
        // subscribers are told after either success or failure; it does not wait for loadData.
        HttpDataHelper.requsetPutRaw(URLConfig.clearDynamics(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                EventBus.getDefault().post(new Archive());
            }
        });
    }

    private void loadData() {
        showLoading();
        // Null params means no "before" cursor, so this asks for the newest page.
        HttpDataHelper.autoRequsetGet(URLConfig.getDynamics(MyApplication.getUserId_2()), null, DynamicsResult.class, new HttpDataHelper.OnAutoRequestListener<DynamicsResult>() {
            @Override
            public void onRequestSuccess(DynamicsResult data, Response response) {
                hideLoading();
                adapter = new DynamicsAdapter(DynamicsActivity.this, data.getDynamics());
                listView.setAdapter(adapter);
                dynamics = data;
                // Load-more is only wired when the first page has entries. With an empty first
                // page the no-data view shows, the footer hides, and no further pages are ever
                // requested.
                if (data.getDynamics().size() > 0) {
                    listView.showFootViewLoading();
                    listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreData();
                        }
                    });
                    showData();
                } else {
                    showNoData();
                    listView.hideFootView();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });

    }

    private void loadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        // Cursor paging: "before" is the id of the last entry held so far. For example, with 20
        // entries loaded, the 20th entry's id is sent. The list is never empty here, because the
        // load-more listener is only set after a non-empty first page.
        params.put("before", dynamics.getDynamics().get(dynamics.getDynamics().size() - 1).getId());
        HttpDataHelper.autoRequsetGet(URLConfig.getDynamics(MyApplication.getUserId_2()), params, DynamicsResult.class, new HttpDataHelper.OnAutoRequestListener<DynamicsResult>() {
            @Override
            public void onRequestSuccess(DynamicsResult data, Response response) {
                hideLoading();
                if (data.getDynamics().size() > 0) {
                    listView.showFootViewLoading();
                    // Appends the new page to the stored result's list, which came from the same
                    // result object the adapter was built with; notifyDataSetChanged then redraws
                    // it.
                    dynamics.getDynamics().addAll(data.getDynamics());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page marks the end of the list in the footer.
                    listView.showFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    /**
     * The position from the item click is used directly as an index into the stored dynamics list.
     */
    @OnItemClick(R.id.listView)
    void openActivity(int position) {
        DynamicsResult.DynamicsBean bean = dynamics.getDynamics().get(position);

        Intent intent = new Intent();
        // dynamic_type arrives as a string and is parsed to an int so it can be matched against
        // the DynamicsResult type constants.
        switch (Integer.parseInt(bean.getDynamic_type())) {

            case DynamicsResult.TYPE_COMMONT:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_article_id", bean.getArchive().getArchive_id());
                intent.putExtra("extra_is_go", true);
                break;
            // Comments on an old good pass both the item's id and the id of the archive that owns
            // it, turned into a string with "" +.
            case DynamicsResult.TYPE_OLD_GOOD_COMMONT:
            case DynamicsResult.TYPE_OLD_GOOD__COMMONT_TO:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_old_good_id", bean.getItem().getId());
                intent.putExtra("extra_article_id", "" + bean.getItem().getArchive().getArchive_id());
                intent.putExtra("extra_is_go", true);
                break;
            case DynamicsResult.TYPE_COMMONT_TO:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_article_id", bean.getArchive().getArchive_id());
                intent.putExtra("extra_is_go", true);
                break;
            // Old-good likes open OldGoodDetailActivity through its own open helper, with a
            // single-element list and index 0. The method then returns, so the empty intent below
            // is not started.
            case DynamicsResult.TYPE_OLD_GOOD_LIKE:

                ArrayList<OldGoodIds> objs = new ArrayList<>();
                objs.add(new OldGoodIds(bean.getArchive().getArchive_id() + "", bean.getItem().getId()));
                OldGoodDetailActivity.open(this, true, false, objs, 0, OldGoodDetailActivity.MODE_NO_LOAD_MODE);
                return;
            // Follow and like entries open FileDetailActivity with a minimal ArchiveResult: only
            // the archive id, plus author nickname, constellation and gender copied from the
            // current user's info.
            case DynamicsResult.TYPE_FOLLOW:
            case DynamicsResult.TYPE_LIKE:
                intent.setClass(this, FileDetailActivity.class);
                ArchiveResult objs1 = new ArchiveResult();
                Archive archive = new Archive();
                Author author = new Author();
                archive.setArchive_id(bean.getArchive().getArchive_id());
                author.setNickname(MyApplication.getInstance().getUserInfo().getNickname());
                author.setConstellation(MyApplication.getInstance().getUserInfo().getConstellation());
                author.setGender(MyApplication.getInstance().getUserInfo().getGender());
                objs1.setArchive(archive);
                objs1.setAuthor(author);
                intent.putExtra("extra_datas", objs1);
                break;

        }

        startActivity(intent);
    }

    /**
     * showNoData and showData swap visibility between the empty-state frame and the list.
     */
    private void showNoData() {
        flNoData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showData() {
        flNoData.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }
}
