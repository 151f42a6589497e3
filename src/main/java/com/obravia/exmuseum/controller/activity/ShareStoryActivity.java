/*
 * Shows a toolbar titled 故事 over a list of ArchiveResult items that the caller passes as a
 * serializable ArrayList under extra_qa_list. Nothing is fetched over the network.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;

public class ShareStoryActivity extends ToolbarActivity<NewCommonToolBar2_6> {

  private ArrayList<ArchiveResult> shareList;
  private ArchiveRecyclerAdapter archiveAdapter;

  @Override
  public NewCommonToolBar2_6 bindToolbar() {
    return findViewById(R.id.toolBar);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recyclerview_toolbar);
    getToolBar().setTitle("故事");
    // Unchecked cast. If the extra is absent the list is null, and that null is handed to the
    // adapter.
    shareList = (ArrayList<ArchiveResult>) getIntent().getSerializableExtra("extra_qa_list");
    archiveAdapter = new ArchiveRecyclerAdapter(this, shareList);
    // A vertical linear layout shows one archive per row, in the order of the passed list.
    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    recyclerView.setAdapter(archiveAdapter);
    recyclerView.hidFootViewNoData();
  }

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
}
