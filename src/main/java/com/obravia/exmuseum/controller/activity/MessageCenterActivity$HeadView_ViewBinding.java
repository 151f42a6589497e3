/*
 * Connects the follow-count and bottom text views of MessageCenterActivity's header controller
 * from the source view passed in, and sets both to null on unbind. There is only a two-argument
 * constructor, so the caller must supply the view that holds these ids. A second unbind throws
 * IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class MessageCenterActivity$HeadView_ViewBinding implements Unbinder {
  private MessageCenterActivity.HeadView target;

  public MessageCenterActivity$HeadView_ViewBinding(MessageCenterActivity.HeadView target,
      View source) {
    this.target = target;

    target.tvFollowNum = Utils.findRequiredViewAsType(source, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageCenterActivity.HeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFollowNum = null;
    target.tvBottom = null;
  }
}
