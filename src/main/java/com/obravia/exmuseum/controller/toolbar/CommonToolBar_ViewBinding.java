/*
 * Connects CommonToolBar's fields to the views in its inflated layout and routes btnBack clicks to
 * its finish method. unbind reverses this once, releasing the view references and the click
 * listener.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class CommonToolBar_ViewBinding implements Unbinder {
  private CommonToolBar target;

  private View btnBackView;

  /**
   * The single-argument form searches the toolbar itself, since the layout was inflated into it.
   */
  public CommonToolBar_ViewBinding(CommonToolBar target) {
    this(target, target);
  }

  public CommonToolBar_ViewBinding(final CommonToolBar target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finish'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing wrapper drops a second click that arrives before it re-enables itself, so a
    // fast double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CommonToolBar target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.btnConfirm = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
