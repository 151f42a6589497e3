/*
 * Connects the password screen. It finds the password field by id, assigns it, and attaches click
 * listeners that call isShowPassword and changePaswword. Both clicked views are kept in fields so
 * unbind can remove their listeners after clearing the activity's field. A second unbind throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.ShowHideEditText;

public class InputPasswordActivity_ViewBinding implements Unbinder {
  private InputPasswordActivity target;

  private View view7f090123;

  private View view7f0902cb;

  /**
   * The one-argument form searches the activity's whole window through its decor view.
   */
  @UiThread
  public InputPasswordActivity_ViewBinding(InputPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputPasswordActivity_ViewBinding(final InputPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ShowHideEditText.class);
    view = Utils.findRequiredView(source, R.id.ivPasswordShow, "method 'isShowPassword'");
    view7f090123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to ImageView before it is passed to isShowPassword, so the eye
        // control must be an ImageView or the cast fails at click time.
        target.isShowPassword(Utils.castParam(p0, "doClick", 0, "isShowPassword", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'changePaswword'");
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePaswword();
      }
    });
  }

  @Override
  public void unbind() {
    InputPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;

    // Both listeners are removed before their references are dropped, so neither view can call
    // into the activity after unbind.
    view7f090123.setOnClickListener(null);
    view7f090123 = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
  }
}
