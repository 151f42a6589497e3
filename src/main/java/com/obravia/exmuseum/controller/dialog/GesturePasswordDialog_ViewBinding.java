/*
 * Wires GesturePasswordDialog to the views in its window. tvRight and tvLeft are assigned to
 * dialog fields and also get debouncing click listeners that call no and yes. tvCancel is only a
 * click target and calls the overridden dismiss. The binder keeps all three views so that unbind
 * can detach their listeners. Utils.findRequiredView throws if an id is missing.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class GesturePasswordDialog_ViewBinding implements Unbinder {
  private GesturePasswordDialog target;

  private View tvRight;

  private View tvLeft;

  private View tvCancel;

  public GesturePasswordDialog_ViewBinding(GesturePasswordDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public GesturePasswordDialog_ViewBinding(final GesturePasswordDialog target, View source) {
    this.target = target;

    View view;
    // tvRight is both a field and a click target, so one lookup serves both after the cast.
    view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'no'");
    target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
    tvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLeft, "field 'tvLeft' and method 'yes'");
    target.tvLeft = Utils.castView(view, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    tvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yes();
      }
    });
    // tvCancel maps to dismiss, because that override carries the click annotation. It is not a
    // dialog field, so it is not cast.
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'dismiss'");
    tvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    GesturePasswordDialog target = this.target;
    // Unbinding twice throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two fields the dialog declares are cleared. tvCancel never belonged to the dialog.
    target.tvRight = null;
    target.tvLeft = null;

    tvRight.setOnClickListener(null);
    tvRight = null;
    tvLeft.setOnClickListener(null);
    tvLeft = null;
    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
