/*
 * Shows old goods in a two-column staggered grid: either those under the file whose id arrives in
 * EXTRA_FILE_ID or, when that extra is empty, the general old good list. initAdapter() picks the
 * URL, builds the adapter and fetches the first page, and only that fetch's success installs the
 * load-more listener. Load-more then fetches each following page with the id of the last held item
 * as the "before" cursor and appends it. Tapping a good opens OldGoodDetailActivity in
 * MODE_NO_LOAD_MODE at the tapped position.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.HomeGridOldGoodAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.OldGoodMore;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 旧物界面 点击more后的界面（展示所有旧物）
 */
public class OldGoodMoreActivity extends ToolbarActivity<NewCommonToolBar> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Intent extra key carrying the file id; a missing or empty value selects the general list.
     */
    public static final String EXTRA_FILE_ID = "extra_file_id";

    private String fileId;          // 文档id

    private HomeGridOldGoodAdapter oldGoodAdapter;//开始只是第一页的数据，在onLoadMore时加载剩余的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_good_more);

        getToolBar().setTitle("更多旧物");
        // A null result is allowed, because TextUtils.isEmpty treats null as empty when the URL is
        // chosen.
        fileId = getIntent().getStringExtra(EXTRA_FILE_ID);

        initAdapter();
    }

    /**
     * @Description: 上滑刷新更多
     * @return: void
     */
    private void initLoadMore() {
        recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a last item there is no cursor, so nothing is requested.
                if (oldGoodAdapter.getDatas().size() == 0) {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                // For example, if the last held good has id "88", the request sends before=88 and
                // asks for the page following it.
                params.put("before", oldGoodAdapter.getDatas().get(oldGoodAdapter.getDatas().size() - 1).getId());
                // Repeats the URL choice made in initAdapter(), so later pages come from the same
                // source as the first.
                HttpDataHelper.autoRequsetGet(!TextUtils.isEmpty(fileId) ? URLConfig.moreOldGoods(fileId) : URLConfig.OLD_GOOD_LIST, params, OldGoodMore.class
                        , new HttpDataHelper.OnAutoRequestListener<OldGoodMore>() {
                            @Override
                            public void onRequestSuccess(OldGoodMore data, Response response) {
                                // New items go straight into the adapter's list, and
                                // notifyDataSetChanged() below redraws it.
                                if (data.getItem_list() != null) {
                                    oldGoodAdapter.getDatas().addAll(data.getItem_list());
                                }

                                // Only an empty or missing page ends paging with the no-data
                                // footer; any non-empty page keeps the loading footer, so
                                // scrolling to the end asks again.
                                if (data.getItem_list() != null && data.getItem_list().size() != 0) {
                                    recyclerView.showFootViewLoading();
                                } else {
                                    recyclerView.showFootViewNoData();
                                }

                                oldGoodAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onRequestFailure(Response response) {
                                // A failed page shows the no-data footer.
                                recyclerView.showFootViewNoData();
                            }
                        });
            }
        });
    }


    /**
     * @Description: 初始化，如果有传来的fileId，则显示对应文件下的旧物，如果没有则显示发现页的旧物
     * @return: void
     */
    private void initAdapter() {
        String url;
        if (!TextUtils.isEmpty(fileId)) {
            url = URLConfig.moreOldGoods(fileId);
            // Both branches build the adapter with an empty list and the same detail-opening
            // callback; they differ only in the URL.
            oldGoodAdapter = new HomeGridOldGoodAdapter(this, new ArrayList<OldGood>(), new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
                @Override
                public void onClickOldGood(ArrayList<OldGoodIds> oldGoods, int position) {
                    OldGoodDetailActivity.open(OldGoodMoreActivity.this, true, false, oldGoods, position, OldGoodDetailActivity.MODE_NO_LOAD_MODE);
                }
            });
        } else {
            oldGoodAdapter = new HomeGridOldGoodAdapter(this, new ArrayList<OldGood>(), new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
                @Override
                public void onClickOldGood(ArrayList<OldGoodIds> oldGoods, int position) {
                    OldGoodDetailActivity.open(OldGoodMoreActivity.this, true, false, oldGoods, position, OldGoodDetailActivity.MODE_NO_LOAD_MODE);
                }
            });
            url = URLConfig.OLD_GOOD_LIST;
        }

        // Two columns that scroll vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(oldGoodAdapter);

        // The first page is requested with no parameters, so no "before" cursor is sent.
        HttpDataHelper.autoRequsetGet(url, null, OldGoodMore.class, new HttpDataHelper.OnAutoRequestListener<OldGoodMore>() {
            @Override
            public void onRequestSuccess(OldGoodMore data, Response response) {
                oldGoodAdapter.addData(data.getItem_list());
                if (data.getItem_list() != null && data.getItem_list().size() != 0) {
                    recyclerView.showFootViewLoading();
                } else {
                    recyclerView.showFootViewNoData();
                }
                // Installing load-more only now keeps a scroll to the end from paging before the
                // first page has arrived.
                initLoadMore();
            }

            // On failure nothing is shown and load-more is never installed, so the grid stays
            // empty.
            @Override
            public void onRequestFailure(Response response) {

            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        // Looks up the toolbar by its id in the content view set in onCreate.
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }
}
