/*
 * Binds a MyArchiveOldGoodAdapter.OldGoodViewHolder to its row views. It assigns the image and the
 * container to the holder's fields and routes debounced taps on the container to
 * openOldGoodDetailActivity. unbind clears the fields and the listener, and throws on a second
 * call.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class MyArchiveOldGoodAdapter$OldGoodViewHolder_ViewBinding implements Unbinder {
  private MyArchiveOldGoodAdapter.OldGoodViewHolder target;

  /**
   * Keeps the container so that unbind can remove its click listener.
   */
  private View view7f0802c3;

  public MyArchiveOldGoodAdapter$OldGoodViewHolder_ViewBinding(
      final MyArchiveOldGoodAdapter.OldGoodViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", SimpleDraweeView.class);
    // The container is both a bound field and the click target, so it is found once and cast with
    // castView.
    view = Utils.findRequiredView(source, R.id.llOldGoods, "field 'llOldGoods' and method 'openOldGoodDetailActivity'");
    target.llOldGoods = Utils.castView(view, R.id.llOldGoods, "field 'llOldGoods'", ViewGroup.class);
    view7f0802c3 = view;
    // The debounced listener ignores a tap that comes right after another, so a double tap does
    // not notify twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOldGoodDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MyArchiveOldGoodAdapter.OldGoodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.llOldGoods = null;

    view7f0802c3.setOnClickListener(null);
    view7f0802c3 = null;
  }
}
