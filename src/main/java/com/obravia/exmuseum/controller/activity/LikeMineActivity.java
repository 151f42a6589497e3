/*
 * Shows the signed-in user's received likes as a paged list from the fav-logs endpoint and opens a
 * detail screen for the tapped entry. loadData fetches the first page, builds the adapter over
 * that page's list and stores the result in dynamics. It turns on load-more only when that page is
 * non-empty. Each loadMoreData call asks for entries before the last loaded id and appends them to
 * that same list. openActivity picks a target screen from the tapped entry's dynamic_type.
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

public class LikeMineActivity extends ToolbarActivity<NewCommonToolBar> {
    @BindView(R.id.listView)
    LoadMoreListView listView;
    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    private DynamicsAdapter adapter;

    /**
     * Null until the first page loads; then it holds every loaded entry, since later pages are
     * appended to its list, and both loadMoreData and openActivity index into it.
     */
    private DynamicsResult dynamics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamics);
        getToolBar().setTitle("收到的喜欢");
        // The first page is requested as soon as the layout is set; results arrive later through
        // the listener callbacks.
        loadData();


        // Sends a separate POST to the same fav-logs URL with no parameters; the listener body is
        // empty, so its response has no effect on this screen.
        HttpDataHelper.requsetPost(URLConfig.allFavLogs(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
            }
        });
    }

    private void loadData() {
        showLoading();

        // A null parameter map asks for the newest page, with no "before" cursor.
        HttpDataHelper.autoRequestGet(URLConfig.allFavLogs(MyApplication.getUserId_2()), null, DynamicsResult.class, new HttpDataHelper.OnAutoRequestListener<DynamicsResult>() {

            @Override
            public void onRequestSuccess(DynamicsResult obj, Response response) {
                hideLoading();

                // The adapter is built over the page's own list object, which loadMoreData later
                // appends to before calling notifyDataSetChanged.
                adapter = new DynamicsAdapter(LikeMineActivity.this, obj.getDynamics());
                listView.setAdapter(adapter);
                dynamics = obj;

                // A non-empty first page shows the loading footer and enables paging. An empty one
                // shows the no-data placeholder and hides the footer, and no load-more listener is
                // installed.
                if (obj.getDynamics().size() > 0) {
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
                // On failure the list is left unset and the server's description is shown as a
                // toast.
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    private void loadMoreData() {
        HashMap<String, String> params = new HashMap<>();
        // The cursor is the id of the last loaded entry; with 20 entries loaded, the id at index
        // 19 is sent. Paging is only enabled after a non-empty first page, so the list is not
        // empty here.
        params.put("before", dynamics.getDynamics().get(dynamics.getDynamics().size() - 1).getId());

        HttpDataHelper.autoRequestGet(URLConfig.allFavLogs(MyApplication.getUserId_2()), params, DynamicsResult.class, new HttpDataHelper.OnAutoRequestListener<DynamicsResult>() {

            @Override
            public void onRequestSuccess(DynamicsResult obj, Response response) {
                hideLoading();

                // A non-empty page keeps the loading footer for the next request. An empty page
                // switches the footer to no-data, marking the end of the list.
                if (obj.getDynamics().size() > 0) {
                    listView.showFootViewLoading();
                    // Appends to the list that the adapter was given, so notifyDataSetChanged
                    // shows the new rows.
                    dynamics.getDynamics().addAll(obj.getDynamics());
                    adapter.notifyDataSetChanged();
                } else {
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

    @OnItemClick(R.id.listView)
    void openActivity(int index) {
        // The click position is used directly as an index into the loaded entries.
        DynamicsResult.DynamicsBean bean = dynamics.getDynamics().get(index);
        Intent intent = new Intent();
        // dynamic_type arrives as a string and is parsed to an int here, so a non-numeric value
        // throws NumberFormatException.
        switch (Integer.parseInt(bean.getDynamic_type())) {
            case DynamicsResult.TYPE_FOLLOW:
            case DynamicsResult.TYPE_LIKE:
                intent.setClass(this, FileDetailActivity.class);

                // The detail screen gets a minimal ArchiveResult: only the archive id from the
                // entry, plus author nickname, constellation and gender taken from the signed-in
                // user's info rather than from the entry.
                ArchiveResult info = new ArchiveResult();
                Archive archive = new Archive();
                Author author = new Author();

                archive.setArchive_id(bean.getArchive().getArchive_id());
                author.setNickname(MyApplication.getInstance().getUserInfo().getNickname());
                author.setConstellation(MyApplication.getInstance().getUserInfo().getConstellation());
                author.setGender(MyApplication.getInstance().getUserInfo().getGender());


                info.setArchive(archive);
                info.setAuthor(author);

                intent.putExtra("extra_datas", info);
                break;
            case DynamicsResult.TYPE_COMMONT:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_is_go", true);
                intent.putExtra("extra_article_id", bean.getArchive().getArchive_id());
                break;
            case DynamicsResult.TYPE_COMMONT_TO:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_article_id", bean.getArchive().getArchive_id());
                intent.putExtra("extra_is_go", true);
                break;
            case DynamicsResult.TYPE_OLD_GOOD_LIKE:
                ArrayList<OldGoodIds> list = new ArrayList<>();
                // The archive id is turned into a string with + "" and paired with the item id as
                // a one-element list opened at index 0.
                list.add(new OldGoodIds(bean.getArchive().getArchive_id() + "", bean.getItem().getId()));
                OldGoodDetailActivity.open(this, true, false, list, 0, OldGoodDetailActivity.MODE_NO_LOAD_MODE);
                // Returns so that the shared startActivity below is skipped; this case navigates
                // through OldGoodDetailActivity.open instead.
                return;
            case DynamicsResult.TYPE_OLD_GOOD_COMMONT:
            case DynamicsResult.TYPE_OLD_GOOD__COMMONT_TO:
                intent.setClass(this, CommentActivity.class);
                intent.putExtra("extra_old_good_id", bean.getItem().getId());
                // For old-good comments, the article id is read from the item's archive, not from
                // the entry's own archive.
                intent.putExtra("extra_article_id", bean.getItem().getArchive().getArchive_id() + "");
                intent.putExtra("extra_is_go", true);
                break;
        }
        startActivity(intent);
    }

    /**
     * Only one of the placeholder and the list is visible at a time; showData below is the
     * reverse.
     */
    private void showNoData() {
        flNoData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showData() {
        flNoData.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        // Looks up the toolbar by id and casts it, so the layout's commonToolBar must be a
        // NewCommonToolBar.
        return (NewCommonToolBar) getViewById(R.id.commonToolBar);
    }
}
