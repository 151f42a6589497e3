/*
 * Binds DynamicsActivity's listView and flNoData fields and routes list item clicks to
 * openActivity with the clicked position. unbind nulls those fields and removes the click
 * listener, and it throws if it is called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class DynamicsActivity_ViewBinding implements Unbinder {
  private DynamicsActivity target;

  private View listViewView;

  public DynamicsActivity_ViewBinding(DynamicsActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DynamicsActivity_ViewBinding(final DynamicsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'openActivity'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", LoadMoreListView.class);
    // The list view is kept here so unbind can detach its listener after the target field is
    // cleared.
    listViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.openActivity(p2);
      }
    });
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DynamicsActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails fast instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.flNoData = null;

    ((AdapterView<?>) listViewView).setOnItemClickListener(null);
    listViewView = null;
  }
}
