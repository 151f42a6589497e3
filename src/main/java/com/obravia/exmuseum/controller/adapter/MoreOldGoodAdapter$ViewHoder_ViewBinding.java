/*
 * Connects a MoreOldGoodAdapter.ViewHoder to its row views. The constructor finds the image,
 * author, content, like and comment views by id and stores them in the holder. It also routes
 * clicks on the row's parent layout, looked up under rlParent, to openOldGoodDetailActivity
 * through a debouncing listener. unbind clears all of it and may run only once.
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

public class MoreOldGoodAdapter$ViewHoder_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind; unbind checks it to refuse a second call.
   */
  private MoreOldGoodAdapter.ViewHoder target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View rlParentView;

  public MoreOldGoodAdapter$ViewHoder_ViewBinding(final MoreOldGoodAdapter.ViewHoder target,
      View source) {
    this.target = target;

    View view;
    // Seven fields are bound; a missing id in the layout makes the lookup throw with the field's
    // name.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivHear = Utils.findRequiredViewAsType(source, R.id.ivHear, "field 'ivHear'", ImageView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // The clickable parent here is rlParent, not the llParent used by the other rows, so the row
    // layout must provide that id.
    view = Utils.findRequiredView(source, R.id.rlParent, "method 'openOldGoodDetailActivity'");
    rlParentView = view;
    // Debouncing keeps a quick double tap from opening the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOldGoodDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MoreOldGoodAdapter.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.ivHear = null;
    target.tvHeardNum = null;
    target.ivComment = null;
    target.tvCommentNum = null;

    rlParentView.setOnClickListener(null);
    rlParentView = null;
  }
}
