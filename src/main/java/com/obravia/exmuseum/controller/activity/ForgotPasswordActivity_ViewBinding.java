/*
 * Connects ForgotPasswordActivity's password field and two click handlers to views under a root
 * view, and undoes it in unbind. Clicks on the eye icon call isShowPassword with the clicked view
 * cast to ImageView, and clicks on the next button call changePaswword, both through debouncing
 * listeners. The two clicked views are kept in fields so unbind can remove their listeners. unbind
 * runs once; a second call throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.ShowHideEditText;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  /**
   * Kept so unbind can detach the listener from the password-visibility icon.
   */
  private View view2131231083;

  /**
   * Kept so unbind can detach the listener from the next button.
   */
  private View view2131231003;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ShowHideEditText.class);
    view = Utils.findRequiredView(source, R.id.ivPasswordShow, "method 'isShowPassword'");
    view2131231083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is cast to ImageView for isShowPassword; the cast fails if the view is
        // of another type.
        target.isShowPassword(Utils.castParam(clicked, "doClick", 0, "isShowPassword", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'changePaswword'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePaswword();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;

    // Listeners are removed before the references are dropped, so a later click no longer reaches
    // the activity.
    view2131231083.setOnClickListener(null);
    view2131231083 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
