/*
 * Wires the registration screen's views into a RegisterActivity and sends clicks to its methods,
 * then undoes that wiring in unbind. The constructor looks up each view under the given root and
 * fails if an id is missing or has the wrong type. It keeps each clickable view so its listener
 * can be removed later. Four views get click handlers, each calling one activity method:
 * R.id.tvCode, R.id.ivEye, R.id.bt and R.id.tvTips. unbind may be called only once, after which
 * the activity's view fields are null.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.ShowHideEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvCodeView;
  private View ivPasswordShowView;
  private View ibNextView;
  private View llWebView;

  /**
   * With only the activity given, the search root is the window's decor view, so binding must come
   * after setContentView or every lookup fails.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.etPhoto, "field 'etPhoto'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", ShowHideEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCode, "field 'tvCode' and method 'requestSmsCode'");
    target.tvCode = Utils.castView(view, R.id.tvCode, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not call requestSmsCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestSmsCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEye, "method 'isShowPassword'");
    ivPasswordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView before isShowPassword receives it, and
        // throws if the view behind R.id.ivEye is another type.
        target.isShowPassword(Utils.castParam(p0, "doClick", 0, "isShowPassword", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bt, "method 'register'");
    ibNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTips, "method 'openWebActivity'");
    llWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openWebActivity();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoto = null;
    target.etPassword = null;
    target.etSmsCode = null;
    target.tvCode = null;

    // Removing each listener drops the anonymous class, which holds the activity, from its view.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    ivPasswordShowView.setOnClickListener(null);
    ivPasswordShowView = null;
    ibNextView.setOnClickListener(null);
    ibNextView = null;
    llWebView.setOnClickListener(null);
    llWebView = null;
  }
}
