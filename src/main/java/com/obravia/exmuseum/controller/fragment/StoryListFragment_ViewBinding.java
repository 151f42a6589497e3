/*
 * Connects StoryListFragment to its layout. The constructor finds the list view, stores it in the
 * fragment's lvArticle field and routes item clicks to openMyStoryListActivity. It then routes
 * debounced clicks on the create button to createStore. unbind reverses this by clearing the field
 * and both listeners. It can run only once, because a second call finds target null and throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class StoryListFragment_ViewBinding implements Unbinder {
  private StoryListFragment target;

  private View lvArticleView;

  private View btnCreateStoreView;

  public StoryListFragment_ViewBinding(final StoryListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView throw with the quoted description if the view is missing or
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.lvArticle, "field 'lvArticle' and method 'openMyStoryListActivity'");
    target.lvArticle = Utils.castView(view, R.id.lvArticle, "field 'lvArticle'", LoadMoreListView.class);
    lvArticleView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.openMyStoryListActivity(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateStore, "method 'createStore'");
    btnCreateStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.createStore();
      }
    });
  }

  @Override
  public void unbind() {
    StoryListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvArticle = null;

    ((AdapterView<?>) lvArticleView).setOnItemClickListener(null);
    lvArticleView = null;
    btnCreateStoreView.setOnClickListener(null);
    btnCreateStoreView = null;
  }
}
