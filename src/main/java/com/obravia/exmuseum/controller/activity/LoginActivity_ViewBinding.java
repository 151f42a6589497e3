/*
 * Connects LoginActivity's tvWeb field and its click handlers to views in the activity's layout.
 * btnLogin is routed to goLogin. The iv_weichat, iv_qq and iv_weibo icons all call onOtherLogin
 * with the clicked view, which is the only argument that differs between the three calls. Each
 * clicked view is kept so unbind can clear its listener, and unbind nulls tvWeb and the target. A
 * second unbind throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One reference per clickable view, four in all, each released in unbind.
   */
  private View view2131230858;

  private View view2131231118;

  private View view2131231116;

  private View view2131231117;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tvWeb, "field 'tvWeb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'goLogin'");
    view2131230858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin(p0);
      }
    });
    // The three social-login icons share one handler, so onOtherLogin must tell them apart from
    // the View it receives.
    view = Utils.findRequiredView(source, R.id.iv_weichat, "method 'onOtherLogin'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onOtherLogin'");
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weibo, "method 'onOtherLogin'");
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared first, so any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeb = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the activity.
    view2131230858.setOnClickListener(null);
    view2131230858 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
