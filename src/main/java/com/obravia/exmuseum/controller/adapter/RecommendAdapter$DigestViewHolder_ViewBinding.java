/*
 * Wires a DigestViewHolder to its row layout. Four views are looked up into the holder's fields,
 * and sdvHead and llParent get debounced click listeners that call openThem and openArchive.
 * unbind clears those fields and listeners and may run only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class RecommendAdapter$DigestViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.DigestViewHolder target;

  private View viewSdvHead;

  private View viewLlParent;

  public RecommendAdapter$DigestViewHolder_ViewBinding(
      final RecommendAdapter.DigestViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdvCover, "field 'sdvCover'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // sdvHead is both a field and a click target. It is found once as a plain View, then cast to
    // SimpleDraweeView for the field, while the uncast reference is kept so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.sdvHead, "field 'sdvHead' and method 'openThem'");
    target.sdvHead = Utils.castView(view, R.id.sdvHead, "field 'sdvHead'", SimpleDraweeView.class);
    viewSdvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openArchive'");
    viewLlParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArchive();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendAdapter.DigestViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDesc = null;
    target.sdvCover = null;
    target.tvTitle = null;
    target.sdvHead = null;

    // Removing both listeners drops their captured reference to the holder.
    viewSdvHead.setOnClickListener(null);
    viewSdvHead = null;
    viewLlParent.setOnClickListener(null);
    viewLlParent = null;
  }
}
