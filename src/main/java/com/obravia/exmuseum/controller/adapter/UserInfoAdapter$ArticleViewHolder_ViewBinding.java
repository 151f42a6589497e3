/*
 * Connects an ArticleViewHolder to the views in its item layout and sends clicks on the
 * flItenParent container to openArticle. The constructor finds each required view with
 * ButterKnife's Utils and stores it in the holder's matching field, casting it to the declared
 * widget type. The clicked view is also kept here so that unbind can detach its listener. unbind
 * may run only once: it clears the holder's fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class UserInfoAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.ArticleViewHolder target;

  /**
   * Holds the listener's view on its own because unbind nulls target.flItenParent but still has to
   * remove the listener from that view.
   */
  private View flItenParentView;

  public UserInfoAdapter$ArticleViewHolder_ViewBinding(final UserInfoAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception whose message
    // includes this description, so the article layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.flItenParent, "field 'flItenParent' and method 'openArticle'");
    target.flItenParent = Utils.castView(view, R.id.flItenParent, "field 'flItenParent'", FrameLayout.class);
    flItenParentView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap opens the article
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArticle();
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", SimpleDraweeView.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.ivBackgroup, "field 'ivBackgroup'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tvReadNum, "field 'tvReadNum'", TextView.class);
    target.tvLikeCommentNum = Utils.findRequiredViewAsType(source, R.id.tvLikeCommentNum, "field 'tvLikeCommentNum'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoAdapter.ArticleViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flItenParent = null;
    target.ivCover = null;
    target.ivBackgroup = null;
    target.tvTitle = null;
    target.tvReadNum = null;
    target.tvLikeCommentNum = null;

    flItenParentView.setOnClickListener(null);
    flItenParentView = null;
  }
}
