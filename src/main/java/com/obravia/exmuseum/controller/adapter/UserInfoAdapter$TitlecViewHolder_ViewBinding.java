/*
 * Connects a TitlecViewHolder's icon, title and count views, and sends a debounced click on
 * llTitle to open(). llTitle is looked up only for its click and is never stored on the holder, so
 * llTitleView is the only reference unbind can use to remove the listener. unbind works once; a
 * repeat call throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class UserInfoAdapter$TitlecViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.TitlecViewHolder target;

  private View llTitleView;

  public UserInfoAdapter$TitlecViewHolder_ViewBinding(final UserInfoAdapter.TitlecViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.llNum, "field 'llNum'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    // The title layout must contain llTitle, or construction throws with this description in its
    // message.
    view = Utils.findRequiredView(source, R.id.llTitle, "method 'open'");
    llTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoAdapter.TitlecViewHolder target = this.target;
    // The target is nulled before the fields, so this check rejects any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvTitle = null;
    target.llNum = null;
    target.tvNum = null;

    llTitleView.setOnClickListener(null);
    llTitleView = null;
  }
}
