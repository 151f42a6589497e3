/*
 * Links LoginSmsActivity's annotated fields and click methods to its views and undoes the link
 * later. The constructor finds each required view by id, casts it and assigns it to the activity.
 * It gives three views debouncing listeners that call sendSms, openLogin and finish, and keeps
 * those views so unbind can detach the listeners. unbind may run only once; a second call throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class LoginSmsActivity_ViewBinding implements Unbinder {
  private LoginSmsActivity target;

  private View view7f08005e;

  private View view7f080378;

  private View view7f08013a;

  /**
   * The one-argument form searches the activity's window decor view.
   */
  public LoginSmsActivity_ViewBinding(LoginSmsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSmsActivity_ViewBinding(final LoginSmsActivity target, View source) {
    this.target = target;

    View view;
    target.tvNumHead = Utils.findRequiredViewAsType(source, R.id.tvNumHead, "field 'tvNumHead'", TextView.class);
    // btnGetSms is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btnGetSms, "field 'btnGetSms' and method 'sendSms'");
    target.btnGetSms = Utils.castView(view, R.id.btnGetSms, "field 'btnGetSms'", TextView.class);
    view7f08005e = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    target.llCodeParent = Utils.findRequiredViewAsType(source, R.id.llCodeParent, "field 'llCodeParent'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLoginForPwd, "method 'openLogin'");
    view7f080378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finish'");
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    LoginSmsActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumHead = null;
    target.btnGetSms = null;
    target.etCode = null;
    target.tvErrorMessage = null;
    target.llCodeParent = null;
    target.etPhone = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view7f08005e.setOnClickListener(null);
    view7f08005e = null;
    view7f080378.setOnClickListener(null);
    view7f080378 = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
  }
}
