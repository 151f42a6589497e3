/*
 * Binds a MyLikeListAdapter.ContentHolder to the views of one adapter_like row. The constructor
 * finds each view by id in source and assigns it to the holder. The author name and the avatar
 * also get debounced click listeners that call openThemActivity. Those two views are kept here so
 * unbind can remove their listeners after nulling the holder's fields. deleteTv and itemLly get no
 * listener here; the adapter sets theirs in each bind. A second unbind throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class MyLikeListAdapter$ContentHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor never leaves it null.
   */
  private MyLikeListAdapter.ContentHolder target;

  /**
   * Kept so its listener can be cleared after target.anthorNameTv is nulled.
   */
  private View anthorNameTvView;

  private View sdvImageView;

  public MyLikeListAdapter$ContentHolder_ViewBinding(MyLikeListAdapter.ContentHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source, using this description in the message.
    view = Utils.findRequiredView(source, R.id.anthor_name_tv, "field 'anthorNameTv' and method 'openThemActivity'");
    target.anthorNameTv = Utils.castView(view, R.id.anthor_name_tv, "field 'anthorNameTv'", TextView.class);
    anthorNameTvView = view;
    // The debounced listener ignores a click that closely follows another, so one tap opens one
    // page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemActivity();
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", SimpleDraweeView.class);
    // deleteTv and itemLly are bound only as fields; their click handling is set by the adapter in
    // initViewData.
    target.deleteTv = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'deleteTv'", AppCompatTextView.class);
    target.itemLly = Utils.findRequiredViewAsType(source, R.id.item_lly, "field 'itemLly'", LinearLayout.class);
    // The avatar leads to the same handler as the author name.
    view = Utils.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'openThemActivity'");
    target.sdvImage = Utils.castView(view, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    sdvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MyLikeListAdapter.ContentHolder target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anthorNameTv = null;
    target.timeTv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.contentIv = null;
    target.deleteTv = null;
    target.itemLly = null;
    target.sdvImage = null;

    // Only the two views given listeners in the constructor need detaching.
    anthorNameTvView.setOnClickListener(null);
    anthorNameTvView = null;
    sdvImageView.setOnClickListener(null);
    sdvImageView = null;
  }
}
