/*
 * Attaches ChangePasswordActivity to its layout by looking up etPassword as a ShowHideEditText and
 * installing debounced click listeners on the eye icon and the next button. unbind removes both
 * listeners and nulls the field and the stored views, so the binding no longer refers to the
 * activity.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.ShowHideEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View view2131231083;

  private View view2131231003;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ShowHideEditText.class);
    view = Utils.findRequiredView(source, R.id.ivPasswordShow, "method 'isShowPassword'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the ImageView that isShowPassword expects, and
        // throws if the view bound to ivPasswordShow is some other type; this lets the handler
        // swap that icon directly.
        target.isShowPassword(Utils.castParam(p0, "doClick", 0, "isShowPassword", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'changePaswword'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePaswword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;

    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
