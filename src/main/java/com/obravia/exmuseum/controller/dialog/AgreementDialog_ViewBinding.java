/*
 * Connects AgreementDialog to the views in its window. The constructor finds each required view,
 * assigns tvContent to the dialog, and attaches debouncing click listeners that call openContent,
 * agree and giveUp. It keeps its own references to the three clicked views so that unbind can
 * detach those listeners later. Utils.findRequiredView throws if a layout lacks one of the ids.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View tvContent;

  private View btnAgree;

  private View btnGiveUp;

  public AgreementDialog_ViewBinding(AgreementDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    // tvContent is both a dialog field and a click target, so it is looked up once, then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent' and method 'openContent'");
    target.tvContent = Utils.castView(view, R.id.tvContent, "field 'tvContent'", TextView.class);
    tvContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContent();
      }
    });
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
    AgreementDialog target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    tvContent.setOnClickListener(null);
    tvContent = null;
    btnAgree.setOnClickListener(null);
    btnAgree = null;
    btnGiveUp.setOnClickListener(null);
    btnGiveUp = null;
  }
}
