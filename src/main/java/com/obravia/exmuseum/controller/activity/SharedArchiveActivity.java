/*
 * Lists the user's shared collections. onCreate fetches a ShareList for the current user, keeps it
 * in shareData and gives its collection list to a SharedListAdapter on the ListView. Tapping a row
 * opens SharedArticleActivity with that row's item as the extra_archive extra. A failed request
 * shows the server's description as a toast and swaps the list for the no-data frame. A non-empty
 * result makes the list visible.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.SharedListAdapter;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ShareList;
import com.obravia.exmuseum.util.ToastUtils;


public class SharedArchiveActivity extends ToolbarActivity<CommonToolBar> {
    private SharedListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_list);
        getToolBar().setTitle("已分享的合集");
        getToolBar().setShowRightVisibility(View.GONE);
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.sharedList(MyApplication.getUserId_2()), null, ShareList.class, new HttpDataHelper.OnAutoRequestListener<ShareList>() {
            @Override
            public void onRequestSuccess(ShareList model, Response response) {
                hideLoading();
                // Kept because item clicks index into the same collection list that the adapter
                // shows.
                shareData=model;
                adapter = new SharedListAdapter(SharedArchiveActivity.this,model.getCollection_list());
                lvShared.setAdapter(adapter);

                // A non-empty list shows the list and hides the no-data frame. An empty list
                // leaves both views' visibility as it was.
                if(model.getCollection_list().size()>0){
                    //有数据
                    showData();
                }else{
                    hideLoading();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(),response.getDesc());
                // Hides the ListView and shows flNoData in its place.
                showNoData();
            }
        });
    }



    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    @BindView(R.id.lvShared)
    ListView lvShared;
    private ShareList shareData;

    @OnItemClick(R.id.lvShared)
    void openSharedArticleActivity(int postion){
        Intent intent=new Intent(SharedArchiveActivity.this,SharedArticleActivity.class);
        // The position indexes shareData's collection list, which backs the adapter, so row i
        // opens item i.
        intent.putExtra("extra_archive",shareData.getCollection_list().get(postion));
        startActivity(intent);
    }

    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    /**
     * 显示没数据界面
     */
    private void showNoData(){
        flNoData.setVisibility(View.VISIBLE);
        lvShared.setVisibility(View.GONE);
    }

    /**
     * 显示数据
     */
    private void showData(){
        flNoData.setVisibility(View.GONE);
        lvShared.setVisibility(View.VISIBLE);
    }

}
