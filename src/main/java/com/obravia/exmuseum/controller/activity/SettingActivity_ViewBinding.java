/*
 * Connects SettingActivity's layout to its fields and click handlers through ButterKnife. The
 * constructor finds each view by id, stores it into the activity's fields and attaches debouncing
 * click listeners that call the matching activity methods. Views that only have a click handler
 * are kept only in this class's fields, so that unbind can detach them. unbind may run once: it
 * nulls the activity's view fields and removes every listener, and a second call throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View tvWeiChatView;
  private View tvQQView;
  private View tvWeiBoView;
  private View llAboutUsView;
  private View llQuitView;
  private View llPatternLockView;
  private View llChangePasswordView;
  private View llUserProtocolView;
  private View llPrivateProtocolView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and its message includes the description
    // string. castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvWeiChat, "field 'tvWeiChat' and method 'onViewClicked'");
    target.tvWeiChat = Utils.castView(view, R.id.tvWeiChat, "field 'tvWeiChat'", TextView.class);
    tvWeiChatView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click's frame
    // ends, so a rapid double tap does not start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three link labels call onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvQQ, "field 'tvQQ' and method 'onViewClicked'");
    target.tvQQ = Utils.castView(view, R.id.tvQQ, "field 'tvQQ'", TextView.class);
    tvQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWeiBo, "field 'tvWeiBo' and method 'onViewClicked'");
    target.tvWeiBo = Utils.castView(view, R.id.tvWeiBo, "field 'tvWeiBo'", TextView.class);
    tvWeiBoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only and get no listener.
    target.tvWeiChatName = Utils.findRequiredViewAsType(source, R.id.tvWeiChatName, "field 'tvWeiChatName'", TextView.class);
    target.tvQQName = Utils.findRequiredViewAsType(source, R.id.tvQQName, "field 'tvQQName'", TextView.class);
    target.tvWeiBoName = Utils.findRequiredViewAsType(source, R.id.tvWeiBoName, "field 'tvWeiBoName'", TextView.class);
    target.llWeiBo = Utils.findRequiredViewAsType(source, R.id.llWeiBo, "field 'llWeiBo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llAboutUs, "field 'llAboutUs' and method 'openAboutUsActivity'");
    target.llAboutUs = Utils.castView(view, R.id.llAboutUs, "field 'llAboutUs'", LinearLayout.class);
    llAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutUsActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.llQuit, "field 'llQuit' and method 'loginout'");
    target.llQuit = Utils.castView(view, R.id.llQuit, "field 'llQuit'", LinearLayout.class);
    llQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginout();
      }
    });
    // Only a listener is attached here; the activity has no field for this row.
    view = Utils.findRequiredView(source, R.id.llPatternLock, "method 'resetPatternLock'");
    llPatternLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPatternLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.llChangePassword, "method 'changePassword'");
    llChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.llUserProtocol, "method 'operUserProtocol'");
    llUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operUserProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivateProtocol, "method 'operPrivateProtocol'");
    llPrivateProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.operPrivateProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer holds the views after unbinding.
    target.tvWeiChat = null;
    target.tvQQ = null;
    target.tvWeiBo = null;
    target.tvWeiChatName = null;
    target.tvQQName = null;
    target.tvWeiBoName = null;
    target.llWeiBo = null;
    target.llAboutUs = null;
    target.llQuit = null;

    // Each listener is removed so the views stop calling into the activity.
    tvWeiChatView.setOnClickListener(null);
    tvWeiChatView = null;
    tvQQView.setOnClickListener(null);
    tvQQView = null;
    tvWeiBoView.setOnClickListener(null);
    tvWeiBoView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;
    llQuitView.setOnClickListener(null);
    llQuitView = null;
    llPatternLockView.setOnClickListener(null);
    llPatternLockView = null;
    llChangePasswordView.setOnClickListener(null);
    llChangePasswordView = null;
    llUserProtocolView.setOnClickListener(null);
    llUserProtocolView = null;
    llPrivateProtocolView.setOnClickListener(null);
    llPrivateProtocolView = null;
  }
}
