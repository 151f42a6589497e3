/*
 * Attaches debouncing click listeners to the btnAgree and btnGiveUp views in the dialog's window,
 * calling agree and giveUp. It keeps both views so that unbind can remove the listeners. No dialog
 * field is assigned, because the dialog declares no bound views.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class DeleteFileDialog_ViewBinding implements Unbinder {
  private DeleteFileDialog target;

  private View btnAgree;

  private View btnGiveUp;

  public DeleteFileDialog_ViewBinding(DeleteFileDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public DeleteFileDialog_ViewBinding(final DeleteFileDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnAgree, "method 'agree'");
    btnAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGiveUp, "method 'giveUp'");
    btnGiveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.giveUp();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is taken here, because there are no dialog fields to set to null. A
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnAgree.setOnClickListener(null);
    btnAgree = null;
    btnGiveUp.setOnClickListener(null);
    btnGiveUp = null;
  }
}
