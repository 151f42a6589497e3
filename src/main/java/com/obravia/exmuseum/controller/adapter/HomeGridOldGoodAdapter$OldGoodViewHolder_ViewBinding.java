/*
 * Wires an OldGoodViewHolder to its item layout. The constructor looks up each required child view
 * by id, casts it to the field's type and stores it on the holder, then attaches a click listener
 * on llOldGoods that calls openOldGoodDetailActivity. unbind reverses this by clearing every field
 * and detaching the listener. It may run only once per binding, and a second call throws.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeGridOldGoodAdapter$OldGoodViewHolder_ViewBinding implements Unbinder {
  private HomeGridOldGoodAdapter.OldGoodViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still detach the listener after the holder's
   * references are cleared.
   */
  private View llOldGoodsClick;

  public HomeGridOldGoodAdapter$OldGoodViewHolder_ViewBinding(
      final HomeGridOldGoodAdapter.OldGoodViewHolder target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup throw with the field named in the
    // description string, so the layout and the holder must stay in step.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", SimpleDraweeView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
    target.tvLikecComment = Utils.findRequiredViewAsType(source, R.id.tvLikecComment, "field 'tvLikecComment'", TextView.class);
    target.llAuthor = Utils.findRequiredViewAsType(source, R.id.llAuthor, "field 'llAuthor'", LinearLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llOldGoods, "field 'llOldGoods' and method 'openOldGoodDetailActivity'");
    target.llOldGoods = Utils.castView(view, R.id.llOldGoods, "field 'llOldGoods'", LinearLayout.class);
    llOldGoodsClick = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openOldGoodDetailActivity();
      }
    });
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeGridOldGoodAdapter.OldGoodViewHolder target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvLikeNum = null;
    target.tvLikecComment = null;
    target.llAuthor = null;
    target.llComment = null;
    target.llOldGoods = null;
    target.ivLike = null;

    llOldGoodsClick.setOnClickListener(null);
    llOldGoodsClick = null;
  }
}
