/*
 * Wires another user's chat row into a TheirViewHolder. It fills the avatar, text, time, image,
 * verified badge and share card fields. Taps on the avatar, the image and the share card go to
 * openThem, openImage and openShare. unbind clears every field and detaches all three listeners. A
 * second call throws.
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

public class ChatAdapter$TheirViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.TheirViewHolder target;

  /**
   * These three fields keep the image, share card and avatar views. unbind needs them to detach
   * the click listener set on each.
   */
  private View view7f080120;

  private View view7f0801f4;

  private View view7f0802a1;

  public ChatAdapter$TheirViewHolder_ViewBinding(final ChatAdapter.TheirViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same pattern: find it as a required View, cast it into the
    // holder field, keep it in its own field, then attach a debouncing listener that calls the
    // holder's method.
    view = Utils.findRequiredView(source, R.id.sdvHead, "field 'sdvHead' and method 'openThem'");
    target.sdvHead = Utils.castView(view, R.id.sdvHead, "field 'sdvHead'", SimpleDraweeView.class);
    view7f0802a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'openImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    // The layout id iv_varified and the field ivVarified are spelled differently. Both must stay
    // as they are, or the lookup or the assignment breaks.
    target.ivVarified = Utils.findRequiredViewAsType(source, R.id.iv_varified, "field 'ivVarified'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llShare, "field 'llShare' and method 'openShare'");
    target.llShare = Utils.castView(view, R.id.llShare, "field 'llShare'", LinearLayout.class);
    view7f0801f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShare();
      }
    });
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tvShareTitle, "field 'tvShareTitle'", TextView.class);
    target.sdvShare = Utils.findRequiredViewAsType(source, R.id.sdvShare, "field 'sdvShare'", SimpleDraweeView.class);
    target.tvShareContent = Utils.findRequiredViewAsType(source, R.id.tvShareContent, "field 'tvShareContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.TheirViewHolder target = this.target;
    // After the first unbind target is null, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHead = null;
    target.tvText = null;
    target.tvCreateTime = null;
    target.image = null;
    target.ivVarified = null;
    target.llShare = null;
    target.tvShareTitle = null;
    target.sdvShare = null;
    target.tvShareContent = null;

    // All three views got a listener in the constructor, so all three must be detached here. A
    // listener left in place would keep the holder reachable.
    view7f0802a1.setOnClickListener(null);
    view7f0802a1 = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
    view7f0801f4.setOnClickListener(null);
    view7f0801f4 = null;
  }
}
