/*
 * Wires SaveMemoryDialog's btnSave and btnGiveUp views to agree and giveUp. Both views are kept
 * here so unbind can remove their listeners; neither is stored on the dialog itself.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SaveMemoryDialog_ViewBinding implements Unbinder {
  private SaveMemoryDialog target;

  private View btnSaveView;

  private View btnGiveUpView;

  public SaveMemoryDialog_ViewBinding(SaveMemoryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveMemoryDialog_ViewBinding(final SaveMemoryDialog target, View source) {
    this.target = target;

    // One local variable is reused for both lookups. Each view is saved to its own field before
    // the next lookup overwrites it.
    View view;
    // Throws if the layout has no btnSave view.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'agree'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGiveUp, "method 'giveUp'");
    btnGiveUpView = view;
    // Debounced, so a quick double tap does not report the choice twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveUp();
      }
    });
  }

  @Override
  public void unbind() {
    SaveMemoryDialog target = this.target;
    // A second unbind throws. Target is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnGiveUpView.setOnClickListener(null);
    btnGiveUpView = null;
  }
}
