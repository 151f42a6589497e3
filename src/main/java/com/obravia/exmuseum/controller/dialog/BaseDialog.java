/*
 * Base for dialogs that load a subclass layout in the constructor and bind its views with
 * ButterKnife. The binding is released when the window detaches and made again when it reattaches.
 * The unbinder field being non-null marks a live binding.
 */
package com.obravia.exmuseum.controller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obravia.exmuseum.R;

public abstract class BaseDialog extends Dialog {

  private Unbinder unbinder;

  public BaseDialog(Context context) {
    super(context, R.style.dialog);
    setContentView(getContentLayoutId());
    unbinder = ButterKnife.bind(this);
  }

  public BaseDialog(Context context, int themeResId) {
    super(context, themeResId);
    setContentView(getContentLayoutId());
    unbinder = ButterKnife.bind(this);
  }

  /**
   * Called from the constructors before subclass fields are initialized, so it must return a value
   * that does not depend on instance state.
   */
  abstract int getContentLayoutId();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // After a detach has cleared the binding, a dialog shown again gets fresh view references and
    // listeners.
    if (unbinder == null) {
      unbinder = ButterKnife.bind(this);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // The unbinder is null if binding never finished or was already cleared.
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

}
