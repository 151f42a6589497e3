/*
 * Shows a list of Qa items under a toolbar titled 问答. The data comes from the static qaList field
 * rather than the Intent, so the list shown is whatever that field holds when onCreate runs. The
 * list is handed directly to HomeQuestionAdapter.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.HomeQuestionAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.List;

public class QAListActivity extends ToolbarActivity<NewCommonToolBar2_6> {

    private HomeQuestionAdapter homeQuestionAdapter;
    /**
     * Static and public, so it is shared by every instance and set from outside before launch.
     */
    public static List<Qa> qaList;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return findViewById(R.id.toolBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_toolbar);
        getToolBar().setTitle("问答");
        homeQuestionAdapter = new HomeQuestionAdapter(this, qaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(homeQuestionAdapter);
        // The data is already in memory and nothing is loaded, so the footer is hidden at once
        // instead of showing a loading state.
        recyclerView.hidFootViewNoData();
    }
}
