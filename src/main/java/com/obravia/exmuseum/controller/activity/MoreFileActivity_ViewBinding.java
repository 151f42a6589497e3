/*
 * Finds the LoadMoreListView with id listView in the source view and stores it in
 * MoreFileActivity's listView field. Unbind sets that field back to null. The one-argument
 * constructor uses the activity's decor view as the source, and a second unbind throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class MoreFileActivity_ViewBinding implements Unbinder {
  private MoreFileActivity target;

  public MoreFileActivity_ViewBinding(MoreFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreFileActivity_ViewBinding(MoreFileActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    MoreFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
