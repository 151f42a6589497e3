/*
 * Binds VisitorActivity's list, count labels and empty image to views under a root view. It routes
 * ivBack clicks to finish through a debounced listener. unbind clears these fields and the
 * listener, and it is valid only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  private View viewIvBack;

  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // With no explicit root, lookups search the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type throws at bind time, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvAllVisitorCount = Utils.findRequiredViewAsType(source, R.id.tvAllVisitorCount, "field 'tvAllVisitorCount'", TextView.class);
    target.tvTodayCount = Utils.findRequiredViewAsType(source, R.id.tvTodayCount, "field 'tvTodayCount'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", ImageView.class);
    // ivBack is bound only for its click, so just the View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finish'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorActivity target = this.target;
    // This stops unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAllVisitorCount = null;
    target.tvTodayCount = null;
    target.empty = null;

    // The listener is removed so the back view no longer holds the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
