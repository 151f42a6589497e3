/*
 * Binds the version update dialog's text view and two buttons to its fields, and sends clicks on
 * both buttons to the dialog's single onClick handler. It keeps the button views so that unbind
 * can detach their listeners and clear every field it set.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class VersionUpdateDialog_ViewBinding implements Unbinder {
  private VersionUpdateDialog target;

  private View btnCancelView;
  private View btnUpdateView;

  public VersionUpdateDialog_ViewBinding(VersionUpdateDialog target) {
    // The dialog window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  public VersionUpdateDialog_ViewBinding(final VersionUpdateDialog target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout, and the description
    // string goes into that error.
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons call the same target.onClick, so that handler has to tell them apart by the
        // clicked view's id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnUpdate, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VersionUpdateDialog target = this.target;
    // A second unbind throws because target is cleared on the first call; BaseDialog avoids this
    // by nulling its unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.btnCancel = null;
    target.btnUpdate = null;

    // Removing the listeners drops the anonymous classes that hold the dialog, so the views no
    // longer reference it.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
