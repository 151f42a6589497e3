/*
 * Lists a recommended data set of articles, old goods or topics. The "extra_type" extra picks
 * which one ("300", "301" or "302"), and "extra_id" names the data set. onCreate titles the
 * toolbar and loads the first page. The success handler maps each dataset entry to the matching
 * model, builds the matching adapter and layout, and records lastId. When a full page arrives,
 * scrolling to the end calls loadMoreDatas, which sends lastId as "before" and appends the next
 * page to the adapter that getCurAdapter returns. The call field marks a page request in flight.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.adapter.HomeGridOldGoodAdapter;
import com.obravia.exmuseum.controller.adapter.HomeQuestionAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.DataSetResult;
import com.obravia.exmuseum.model.HomeDataSet;
import com.obravia.exmuseum.model.OldGood;
import com.obravia.exmuseum.model.OldGoodIds;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HomeDataSetActivity extends ToolbarActivity<NewCommonToolBar>{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String id;
    private String type;
    /**
     * This is set while a load-more request is pending, and loadMoreDatas returns early whenever
     * it is non-null.
     */
    private Call call;
    /**
     * Holds the id of the last dataset entry received. It is sent as the "before" parameter to
     * fetch the page after it.
     */
    private String lastId;
    private ArchiveRecyclerAdapter arciveAdapter;
    private HomeQuestionAdapter topicAdapter;
    private HomeGridOldGoodAdapter oldGoodAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_data_set);
        id = getIntent().getStringExtra("extra_id");
        type = getIntent().getStringExtra("extra_type");
        // Nothing loads when either extra is missing or empty. An unknown type still loads, but it
        // leaves the title unset, builds no adapter and ends with the no-data footer.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)){
            if (type.equals("300")){
                getToolBar().setTitle("文章推荐");
            } else if(type.equals("301")){
                getToolBar().setTitle("旧物推荐");
            } else if (type.equals("302")){
                getToolBar().setTitle("话题推荐");
            }
            loadNetData(id);
        }

    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return findViewById(R.id.toolBar);
    }

    private void loadNetData(String id) {
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.dataset(id), null, DataSetResult.class, new HttpDataHelper.OnAutoRequestListener<DataSetResult>() {
            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(),response.getDesc());
            }

            @Override
            public void onRequestSuccess(DataSetResult data, Response response) {
                hideLoading();
                // Each branch creates the adapter and sets the layout manager. Articles and topics
                // use a vertical list, and goods use a two-column staggered grid.
                if (type.equals("300")){//文章
                    ArrayList<ArchiveResult> archiveResults = new ArrayList<>();
                    for(HomeDataSet homeDataSet :data.getDataset()){
                        archiveResults.add(homeDataSet.getCollection());
                    }
                    arciveAdapter = new ArchiveRecyclerAdapter(HomeDataSetActivity.this,archiveResults);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.setAdapter(arciveAdapter);
                } else if (type.equals("301")){//旧物
                    ArrayList<OldGood> oldGoodList = new ArrayList<>();
                    for(HomeDataSet homeDataSet :data.getDataset()){
                        oldGoodList.add(homeDataSet.getItem());
                    }
                    oldGoodAdapter = new HomeGridOldGoodAdapter(HomeDataSetActivity.this, oldGoodList, new HomeGridOldGoodAdapter.OnOpenGoodDetailListener() {
                        @Override
                        public void onClickOldGood(ArrayList<OldGoodIds> oldGoodIds, int index) {
                            // Opening a good passes the clicked good's index in oldGoodIds,
                            // together with this data set's id and MODE_DATA_SET.
                            OldGoodDetailActivity.open(HomeDataSetActivity.this,true,false,oldGoodIds,index,OldGoodDetailActivity.MODE_DATA_SET,id );
                        }
                    });
                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    recyclerView.setAdapter(oldGoodAdapter);
                } else  if (type.equals("302")){//话题
                    ArrayList<Qa> qaList = new ArrayList<>();
                    for(HomeDataSet homeDataSet :data.getDataset()){
                        qaList.add(homeDataSet.getTopic());
                    }
                    topicAdapter = new HomeQuestionAdapter(HomeDataSetActivity.this,qaList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    recyclerView.setAdapter(topicAdapter);
                }
                RecyclerView.RecyclerAdapter recyclerAdapter = getCurAdapter();
                // A first page smaller than APPConstant.PAGE_SIZE is treated as the whole set, so
                // no load-more listener is installed and the footer shows no more data. For
                // example, if PAGE_SIZE were 20, a page of 20 items would enable paging and a page
                // of 19 would not.
                if (recyclerAdapter != null && recyclerAdapter.getDatas().size() >= APPConstant.PAGE_SIZE){
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreDatas();
                        }
                    });
                    recyclerView.showFootViewLoading();
                }else {
                    recyclerView.showFootViewNoData();
                }
                // The id of the final entry becomes the cursor for the next page. An empty page
                // leaves lastId unset.
                if (data.getDataset().size() > 0) {
                    lastId = data.getDataset().get(data.getDataset().size() - 1).getId();
                }
            }
        });
    }


    private void loadMoreDatas(){
        final RecyclerView.RecyclerAdapter recyclerAdapter = getCurAdapter();
        // Skips when no adapter exists for the type, or when an earlier page request is still
        // outstanding.
        if (recyclerAdapter == null || call != null){
            return;
        }

        // Also skips when the adapter holds no items, because then there is nothing to page
        // beyond.
        if (recyclerAdapter.getDatas() == null || recyclerAdapter.getDatas().size() == 0) {
            return;
        }
        recyclerView.showFootViewLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("before", lastId);
        call = HttpDataHelper.autoRequsetGet(URLConfig.dataset(id), params, DataSetResult.class, new HttpDataHelper.OnAutoRequestListener<DataSetResult>() {
            @Override
            public void onRequestFailure(Response response) {
                // On failure the footer shows no data and call is cleared, so a later scroll can
                // try again.
                recyclerView.showFootViewNoData();
                call = null;
            }

            @Override
            public void onRequestSuccess(DataSetResult data, Response response) {
                // The size is taken before appending so notifyItemRangeInserted gets the right
                // start position. With 20 items held and 10 new ones, the inserted range is
                // positions 20 to 29.
                int oldIndex = recyclerAdapter.getDatas().size();
                if(data.getDataset() != null && data.getDataset().size() > 0){
                    List appendDataArchive = null;
                    if (type.equals("300")){//文章
                        appendDataArchive = new ArrayList<>();
                        for(HomeDataSet homeDataSet :data.getDataset()){
                            appendDataArchive.add(homeDataSet.getCollection());
                        }
                    } else if (type.equals("301")){//旧物
                        appendDataArchive = new ArrayList<>();
                        for(HomeDataSet homeDataSet :data.getDataset()){
                            appendDataArchive.add(homeDataSet.getItem());
                        }
                    } else if (type.equals("302")){//话题
                        appendDataArchive = new ArrayList<>();
                        for(HomeDataSet homeDataSet :data.getDataset()){
                            appendDataArchive.add(homeDataSet.getTopic());

                        }
                    }
                    if (appendDataArchive != null){
                        recyclerAdapter.getDatas().addAll(appendDataArchive);
                        recyclerAdapter.notifyItemRangeInserted(oldIndex, appendDataArchive.size());
                        // Only a successful append advances lastId, clears call and keeps the
                        // loading footer. The return skips the no-data footer below.
                        lastId = data.getDataset().get(data.getDataset().size() - 1).getId();
                        call = null;
                        return;
                    }
                }
                // Reached for a null or empty page, or for an unknown type. call is left set on
                // this path, so loadMoreDatas returns early from then on.
                recyclerView.showFootViewNoData();

            }
        });

    }
    /**
     * Returns the adapter field that matches type, or null for any other type. Each field is null
     * until the first page has loaded.
     */
    private RecyclerView.RecyclerAdapter getCurAdapter() {
        if (type.equals("300")){
            return arciveAdapter;
        } else if(type.equals("301")){
            return oldGoodAdapter;
        } else  if (type.equals("302")){
            return topicAdapter;
        }
        return null;
    }
}
