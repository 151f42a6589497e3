/*
 * Looks up BindPhoneActivity's views, fills its etPhoto, etSmsCode and tvCode fields, and attaches
 * debounced click listeners: tvCode calls requestSmsCode and btnNext calls register. unbind
 * reverses this, clearing the fields and listeners and dropping the target, and may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Holds the tvCode view so unbind can remove its listener.
   */
  private View view2131231541;

  /**
   * Holds the btnNext view, which is bound only for its click and has no field in the activity.
   */
  private View view2131230818;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.etPhoto, "field 'etPhoto'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'requestSmsCode'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    view2131231541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'register'");
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoto = null;
    target.etSmsCode = null;
    target.tvCode = null;

    view2131231541.setOnClickListener(null);
    view2131231541 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
  }
}
