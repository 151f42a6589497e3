/*
 * Wires CommonDialog to the views in its window. The title and body are found and cast straight
 * into dialog fields. The two buttons are assigned to fields and also given debouncing click
 * listeners that forward the clicked view to cancelClick and confirmClick. The binder keeps its
 * own references to the buttons only so that unbind can remove those listeners.
 * Utils.findRequiredView throws if an id is absent.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View btnCancel;

  private View btnConfirm;

  public CommonDialog_ViewBinding(CommonDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    // The title and body are plain fields with no click handler, so they are found and cast in one
    // step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // A button is both a field and a click target, so it is found once, cast for the field and
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, and CommonDialog hands it to its listener.
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'confirmClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four dialog fields are set to null. The button references in this binder stay until
    // their listeners are removed below.
    target.tvTitle = null;
    target.tvContent = null;
    target.btnCancel = null;
    target.btnConfirm = null;

    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
