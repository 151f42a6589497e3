/*
 * Binds FocusDynamicActivity's load-more list and empty-state image by id against the given root
 * view, with no listeners. unbind nulls both fields and refuses a second call.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class FocusDynamicActivity_ViewBinding implements Unbinder {
  private FocusDynamicActivity target;

  public FocusDynamicActivity_ViewBinding(FocusDynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FocusDynamicActivity_ViewBinding(FocusDynamicActivity target, View source) {
    this.target = target;

    // Both views are required and type-checked; a missing id or wrong view class fails here rather
    // than later in the activity.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LoadMoreListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    FocusDynamicActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.ivEmpty = null;
  }
}
