/*
 * Shows the current user's visit records and visitor counts. loadData fetches the records and
 * flattens each date group into the shared datas list. Each group becomes a header row of item
 * type 0, followed by visitor rows of type 1. The adapter is then notified and the counts are
 * filled in. Whether datas ends up empty decides if the list or the empty image is shown. The back
 * button closes the screen.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.VistorAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.data.VistorModel;
import com.obravia.exmuseum.model.result.VistorResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 参观记录
 */

public class VisitorActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvAllVisitorCount)
    TextView tvAllVisitorCount;
    @BindView(R.id.tvTodayCount)
    TextView tvTodayCount;
    @BindView(R.id.empty)
    ImageView empty;
    private VistorAdapter vistorAdapter;
    /**
     * The same list is given to the adapter in initRecylerView. Rows are appended here in place,
     * and notifyDataSetChanged tells the adapter to redraw.
     */
    private List<VistorModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // The adapter must exist before loadData, because the success callback calls
        // notifyDataSetChanged on it.
        initRecylerView();
        loadData();
    }

    private void initRecylerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        vistorAdapter = new VistorAdapter(this, datas);
        recyclerView.setAdapter(vistorAdapter);
    }

    private void loadData() {
        // The request has no query parameters. The user id is part of the URL.
        HttpDataHelper.autoRequsetGet(URLConfig.myVisitlist(MyApplication.getUserId_2()), null, VistorResult.class, new HttpDataHelper.OnAutoRequestListener<VistorResult>() {
            @Override
            public void onRequestFailure(Response response) {
                // A failed request shows the empty image as well as the server message.
                showEmptyView();
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }

            @Override
            public void onRequestSuccess(VistorResult result, Response response) {
                if (result != null) {
                    if (result.getVisit_list() != null) {
                        // For example, two dates with 3 and 2 visitors give 7 rows: header, 3
                        // visitors, header, 2 visitors.
                        for (VistorResult.VisitListBean date : result.getVisit_list()) {
                            // A type 0 model holds only the date string and acts as the group
                            // header.
                            VistorModel dateModel = new VistorModel(0);
                            dateModel.setDate_str(date.getDate_str());
                            datas.add(dateModel);
                            for (VistorModel vistor : date.getVisitors()) {
                                vistor.setItemType(1);
                                datas.add(vistor);
                            }
                        }
                        vistorAdapter.notifyDataSetChanged();
                    }

                    // Appending "" turns the count into text. Passing an int to setText would be
                    // taken as a string resource id.
                    tvTodayCount.setText(result.getToday_cnt() + "");
                    tvAllVisitorCount.setText(result.getVisit_cnt() + "");
                }
                // The check is on datas rather than the result, so a null result, a null list or
                // dates with no visitors all show the empty view.
                if (datas.size() <= 0) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        });
    }

    private void showEmptyView() {
        empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showContentView() {
        empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    public int getStatebarId() {
        return R.id.llParentHead;
    }


    @Override
    @OnClick(R.id.ivBack)
    public void finish() {
        super.finish();
    }
}
