/*
 * Connects the views of an article row to FileDetailAdapter.ViewHolder and later disconnects them.
 * The constructor finds the picture, body text, date, divider, skinned parent layout and
 * view-count block by id. It also makes picture taps call openImage. unbind nulls every field and
 * removes that listener, and a second call throws.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SkinLinearLayout;

public class FileDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileDetailAdapter.ViewHolder target;

  /**
   * Holds the picture view itself so that its listener can still be removed once target.image is
   * null.
   */
  private View imageView;

  public FileDetailAdapter$ViewHolder_ViewBinding(final FileDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'openImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
    // The divider is looked up as a plain View because the holder only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // Cast to SkinLinearLayout because the holder calls its setSkin and isDrawTopMask methods.
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", SkinLinearLayout.class);
    target.llViewCnt = Utils.findRequiredViewAsType(source, R.id.llViewCnt, "field 'llViewCnt'", LinearLayout.class);
    target.tvViewCnt = Utils.findRequiredViewAsType(source, R.id.tvViewCnt, "field 'tvViewCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    FileDetailAdapter.ViewHolder target = this.target;
    // Nulling target first turns a second unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvContent = null;
    target.tvDays = null;
    target.line = null;
    target.llParent = null;
    target.llViewCnt = null;
    target.tvViewCnt = null;

    imageView.setOnClickListener(null);
    imageView = null;
  }
}
