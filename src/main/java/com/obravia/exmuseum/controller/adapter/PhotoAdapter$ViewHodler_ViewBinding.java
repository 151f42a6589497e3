/*
 * Binds the img and flParent views of one photo cell to PhotoAdapter.ViewHodler and sends clicks
 * on img to openPhoto, passing the clicked view. The constructor stores both views on the holder
 * and keeps img here. unbind then nulls both fields and detaches the listener, and a second call
 * fails.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class PhotoAdapter$ViewHodler_ViewBinding implements Unbinder {
  private PhotoAdapter.ViewHodler target;

  private View view2131231017;

  public PhotoAdapter$ViewHodler_ViewBinding(final PhotoAdapter.ViewHodler target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'openPhoto'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", SimpleDraweeView.class);
    // Kept so that unbind can still reach the view and remove its listener after target.img is
    // nulled.
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoto(p0);
      }
    });
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.ViewHodler target = this.target;
    // A repeat call finds target already cleared by the first call and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.flParent = null;

    view2131231017.setOnClickListener(null);
    view2131231017 = null;
  }
}
