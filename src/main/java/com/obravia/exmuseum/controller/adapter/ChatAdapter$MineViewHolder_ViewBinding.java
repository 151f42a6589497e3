/*
 * Wires a current-user chat row's views into the fields of a MineViewHolder and sends taps on its
 * image to openImage. unbind undoes this: it clears those fields and removes the click listener,
 * and it may be called once only.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class ChatAdapter$MineViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.MineViewHolder target;

  /**
   * Holds the clickable image view so unbind can remove the listener that was attached to it.
   */
  private View view7f080120;

  public ChatAdapter$MineViewHolder_ViewBinding(final ChatAdapter.MineViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // The image view is both a field and a click target, so it is found once as a plain View and
    // then cast. That lets the same reference take the listener.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'openImage'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
    view7f080120 = view;
    // ButterKnife's debouncing listener drops a tap that arrives while an earlier tap is still
    // being handled, so a quick double tap opens the photo screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.tvRejection = Utils.findRequiredViewAsType(source, R.id.tvRejection, "field 'tvRejection'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.MineViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.image = null;
    target.tvCreateTime = null;
    target.ivError = null;
    target.tvRejection = null;

    // Removing the listener drops the anonymous listener's hold on the holder, which it captured
    // as the final target.
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
  }
}
