/*
 * Connects a TopicViewHolder's text views and reply/creator containers to its question item
 * layout. flItenParent serves both as a field and as the click target, and a debounced click on it
 * calls openQuestion. All other ids are found and cast in a single lookup each. unbind nulls all
 * nine holder fields and the listener exactly once, and a second call throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class UserInfoAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.TopicViewHolder target;

  /**
   * Holds the click view separately so its listener can still be removed after target.flItenParent
   * has been cleared.
   */
  private View flItenParentView;

  public UserInfoAdapter$TopicViewHolder_ViewBinding(final UserInfoAdapter.TopicViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing flItenParent produces an
    // error that points at both uses.
    view = Utils.findRequiredView(source, R.id.flItenParent, "field 'flItenParent' and method 'openQuestion'");
    target.flItenParent = Utils.castView(view, R.id.flItenParent, "field 'flItenParent'", FrameLayout.class);
    flItenParentView = view;
    // Repeat taps within the debounce window reach openQuestion only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestion();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLikeCommentNum = Utils.findRequiredViewAsType(source, R.id.tvLikeCommentNum, "field 'tvLikeCommentNum'", TextView.class);
    target.tvCreater = Utils.findRequiredViewAsType(source, R.id.tvCreater, "field 'tvCreater'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvReplyNum = Utils.findRequiredViewAsType(source, R.id.tvReplyNum, "field 'tvReplyNum'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.llReply, "field 'llReply'", LinearLayout.class);
    // Each required lookup throws if its id is absent, so the topic layout has to provide all
    // eight ids listed here.
    target.llCreater = Utils.findRequiredViewAsType(source, R.id.llCreater, "field 'llCreater'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoAdapter.TopicViewHolder target = this.target;
    // Detects a repeated unbind call, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flItenParent = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvLikeCommentNum = null;
    target.tvCreater = null;
    target.tvReply = null;
    target.tvReplyNum = null;
    target.llReply = null;
    target.llCreater = null;

    // Removing the listener lets the view stop calling back into a holder whose fields are now
    // null.
    flItenParentView.setOnClickListener(null);
    flItenParentView = null;
  }
}
