/*
 * Shows a list in the project's RecyclerView widget using a layout manager and adapter handed in
 * before the view exists, with a text view swapped in when there is nothing to show. getInstance
 * stores both, and init applies them once the views are bound. showEmpty and showData switch
 * between the list and the empty text.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RecyclerView.RecyclerAdapter;

public class RecyclerViewFragment extends BaseFragment<BaseActivity> {

  @BindView(R.id.recyclerView)
  public RecyclerView          recyclerView;

  @BindView(R.id.tvEmpty)
  TextView tvEmpty;

  /**
   * Kept only in an instance field until init runs; setting it after init does not reach the
   * RecyclerView.
   */
  private LayoutManager    layoutManager;

  private RecyclerAdapter recyclerAdapter;

  public static RecyclerViewFragment getInstance(LayoutManager layoutManager,
                                                 RecyclerAdapter recyclerAdapter) {
    // Both values are plain fields on the new instance rather than fragment arguments.
    RecyclerViewFragment recyclerViewFragment = new RecyclerViewFragment();
    recyclerViewFragment.setLayoutManager(layoutManager);
    recyclerViewFragment.setRecyclerAdapter(recyclerAdapter);
    return recyclerViewFragment;
  }

  @Override
  protected int getContentLayout() {
    return R.layout.layout_recyclerview;
  }

  @Override
  protected void init() {
    // Uses whatever the setters stored. If neither getInstance nor the setters ran, these are
    // still null here.
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(recyclerAdapter);
    recyclerView.hidFootViewNoData();
  }

  public void setLayoutManager(LayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  public void setRecyclerAdapter(RecyclerAdapter recyclerAdapter) {
    this.recyclerAdapter = recyclerAdapter;
  }

  /**
   * Null until the views are bound and again after the binding's unbind clears the field.
   */
  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  /**
   * Only visibility changes; the adapter and its data stay as they are, so showData restores the
   * same list.
   */
  public void showEmpty() {
    recyclerView.setVisibility(View.GONE);
    tvEmpty.setVisibility(View.VISIBLE);
  }

  public void showData() {
    recyclerView.setVisibility(View.VISIBLE);
    tvEmpty.setVisibility(View.GONE);
  }
}
