/*
 * Looks up the required recyclerView by id in the given root, which is the decor view by default,
 * and assigns it to the activity's field. unbind nulls that field and throws if the binding was
 * already cleared. No click handler is bound, so no view is kept for unbinding.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class HomeDataSetActivity_ViewBinding implements Unbinder {
  private HomeDataSetActivity target;

  @UiThread
  public HomeDataSetActivity_ViewBinding(HomeDataSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDataSetActivity_ViewBinding(HomeDataSetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeDataSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
