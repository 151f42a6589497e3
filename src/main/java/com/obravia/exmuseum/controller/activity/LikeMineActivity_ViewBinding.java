/*
 * Binds the views and the item-click handler of a LikeMineActivity and releases them again. The
 * constructor looks up the required views, stores them in the activity's fields and routes list
 * item clicks to openActivity. unbind clears all of them and may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class LikeMineActivity_ViewBinding implements Unbinder {
  private LikeMineActivity target;

  /**
   * Keeps the list view so that unbind can remove its item-click listener.
   */
  private View view7f080254;

  public LikeMineActivity_ViewBinding(LikeMineActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public LikeMineActivity_ViewBinding(final LikeMineActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'openActivity'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", LoadMoreListView.class);
    view7f080254 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes only the clicked position; the parent, view and row id are dropped.
        target.openActivity(p2);
      }
    });
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LikeMineActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.flNoData = null;

    ((AdapterView<?>) view7f080254).setOnItemClickListener(null);
    view7f080254 = null;
  }
}
