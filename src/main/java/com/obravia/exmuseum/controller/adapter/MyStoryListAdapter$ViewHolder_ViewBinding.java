/*
 * Binds the views of one story-list row to the fields of MyStoryListAdapter.ViewHolder and sends
 * clicks on the image and edit views to its openImage and openEdit methods. The constructor finds
 * each required view in the row, casts it and stores it on the holder. It keeps the two clickable
 * views in its own fields so that unbind can later null every holder field and detach both
 * listeners. Call unbind at most once after construction.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SkinLinearLayout;

public class MyStoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyStoryListAdapter.ViewHolder target;

  private View view2131231008;

  private View view2131231571;

  /**
   * Each lookup names its field and method so that a missing or wrongly typed view fails at once,
   * with a message naming that field, instead of leaving a null on the holder.
   */
  public MyStoryListAdapter$ViewHolder_ViewBinding(final MyStoryListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'openImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    // Kept here so that unbind can detach the image's click listener after the holder's field has
    // been cleared.
    view2131231008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'openEdit'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    view2131231571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEdit();
      }
    });
    target.skinLinearLayout = Utils.findRequiredViewAsType(source, R.id.skinLinearLayout, "field 'skinLinearLayout'", SkinLinearLayout.class);
  }

  @Override
  public void unbind() {
    MyStoryListAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call nulled target before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvContent = null;
    target.tvDays = null;
    target.tvEdit = null;
    target.skinLinearLayout = null;

    // Detaching the listeners drops the anonymous listeners' hold on the holder, and each
    // clickable view is only reachable through these two fields.
    view2131231008.setOnClickListener(null);
    view2131231008 = null;
    view2131231571.setOnClickListener(null);
    view2131231571 = null;
  }
}
