/*
 * Connects a MineTopicAdapter.ViewHoder to its row views. The constructor looks up six views by id
 * and stores them in the holder's fields, then routes clicks on the row's parent layout to
 * openTopicDetiail through a debouncing listener. unbind reverses this once, clearing the fields
 * and the listener.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class MineTopicAdapter$ViewHoder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind relies on it being null afterwards
   * to detect a second call.
   */
  private MineTopicAdapter.ViewHoder target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View llParentView;

  public MineTopicAdapter$ViewHoder_ViewBinding(final MineTopicAdapter.ViewHoder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is missing from the row
    // layout, so the layout must contain all of them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openTopicDetiail'");
    llParentView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the topic detail only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTopicDetiail();
      }
    });
  }

  @Override
  public void unbind() {
    MineTopicAdapter.ViewHoder target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivLike = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.tvUpdate = null;

    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
