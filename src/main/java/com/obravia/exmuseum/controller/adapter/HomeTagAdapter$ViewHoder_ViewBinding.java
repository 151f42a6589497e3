/*
 * Binds a HomeTagAdapter.ViewHoder to its item layout. The constructor finds the required views,
 * assigns them to the holder's fields and wires taps on the image to the holder's open method.
 * unbind clears every field and the click listener, and throws if called twice.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeTagAdapter$ViewHoder_ViewBinding implements Unbinder {
  private HomeTagAdapter.ViewHoder target;

  /**
   * Keeps the image view so that unbind can detach its click listener.
   */
  private View view7f0801ba;

  public HomeTagAdapter$ViewHoder_ViewBinding(final HomeTagAdapter.ViewHoder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'open'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    view7f0801ba = view;
    // ButterKnife's DebouncingOnClickListener drops a tap that comes right after another, so a
    // quick double tap calls open once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    // These lookups are required; a missing id makes the binding fail while the holder is being
    // created.
    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTagAdapter.ViewHoder target = this.target;
    // target is nulled first, so any later call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.clParent = null;
    target.tvName = null;
    target.ivHead = null;
    target.tvUpdateTime = null;
    target.tvNum = null;

    // The listener is removed so the view stops calling into a holder whose fields are cleared.
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
  }
}
