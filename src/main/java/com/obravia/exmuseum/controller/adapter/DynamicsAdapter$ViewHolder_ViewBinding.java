/*
 * Wires the views of one dynamics row into DynamicsAdapter.ViewHolder and later releases them. The
 * constructor looks up each view by id in the row root and stores it on the holder. It also makes
 * a tap on the head image call openThemPage. unbind undoes all of this and may run only once per
 * binding.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class DynamicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicsAdapter.ViewHolder target;

  /**
   * Kept apart from target.ivHead so that unbind can still detach the click listener after the
   * holder's fields are nulled.
   */
  private View ivHeadView;

  public DynamicsAdapter$ViewHolder_ViewBinding(final DynamicsAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tvContent1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tvContent2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tvContent3, "field 'tvContent3'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    // Looked up as a plain View first because the same view serves both the ivHead field and the
    // click handler. If the id is missing, the lookup fails here with the quoted description in
    // the error.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThemPage'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // next queued task, so a quick double tap opens the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
  }

  @Override
  public void unbind() {
    DynamicsAdapter.ViewHolder target = this.target;
    // Nulling target before clearing the fields makes a second unbind throw here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvTime = null;
    target.sdvImage = null;
    target.ivHead = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}
