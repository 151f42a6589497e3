/*
 * Binds VerifyPhoneActivity's annotated fields to views under a root view and routes clicks to its
 * handlers. The constructor looks up etPhoto, etSmsCode and tvCode. It attaches debounced
 * listeners that call getSms on tvCode and verificationSms on ibNext. unbind nulls the fields and
 * listeners, and it can run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  private VerifyPhoneActivity target;

  private View viewTvCode;

  private View viewIbNext;

  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // When no root is given, the window's decor view is used, so every bound id must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.etPhoto, "field 'etPhoto'", EditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    // tvCode is both a field and a click target, so it is found once, then cast and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'getSms'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    viewTvCode = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap sends one SMS request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSms();
      }
    });
    // ibNext has no field, so only its View is kept for removing the listener in unbind.
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'verificationSms'");
    viewIbNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationSms();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoto = null;
    target.etSmsCode = null;
    target.tvCode = null;

    // Removing the listeners drops their references to the activity.
    viewTvCode.setOnClickListener(null);
    viewTvCode = null;
    viewIbNext.setOnClickListener(null);
    viewIbNext = null;
  }
}
