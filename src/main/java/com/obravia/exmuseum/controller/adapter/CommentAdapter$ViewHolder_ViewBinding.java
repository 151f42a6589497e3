/*
 * Attaches a CommentAdapter.ViewHolder to the views of one row. The constructor looks up each
 * required child by id, casts it to the field's type and stores it on the holder. It also gives
 * three clickable views debounced listeners that call the holder's openThemActivity, arrowClick
 * and arrowOutClick. unbind undoes this once: it nulls the holder's fields and removes those
 * listeners.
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

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings have already been released.
   */
  private CommentAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the constellation image. The next two
   * fields do the same for the two arrow images.
   */
  private View view2131231046;

  private View view2131231521;

  private View view2131231522;

  public CommentAdapter$ViewHolder_ViewBinding(final CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is first fetched as a plain View so the same
    // reference can be cast into the field and also kept for listener removal.
    View view;
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'imgSex'", ImageView.class);
    // The lookup throws if the id is not in the row; the description string is used only for that
    // error message.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemActivity'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    view2131231046 = view;
    // DebouncingOnClickListener suppresses a repeated click that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemActivity();
      }
    });
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", SimpleDraweeView.class);
    target.tvNickname1 = Utils.findRequiredViewAsType(source, R.id.tvNickname1, "field 'tvNickname1'", TextView.class);
    target.imgSex1 = Utils.findRequiredViewAsType(source, R.id.imgSex1, "field 'imgSex1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvArrow, "field 'tvArrow' and method 'arrowClick'");
    target.tvArrow = Utils.castView(view, R.id.tvArrow, "field 'tvArrow'", ImageView.class);
    view2131231521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArrowOut, "field 'tvArrowOut' and method 'arrowOutClick'");
    target.tvArrowOut = Utils.castView(view, R.id.tvArrowOut, "field 'tvArrowOut'", ImageView.class);
    view2131231522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowOutClick();
      }
    });
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.tvComment1, "field 'tvComment1'", TextView.class);
    target.replyLlay = Utils.findRequiredViewAsType(source, R.id.reply_llay, "field 'replyLlay'", LinearLayout.class);
    target.llCommentParent = Utils.findRequiredViewAsType(source, R.id.llCommentParent, "field 'llCommentParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // A second call fails here with IllegalStateException, because the first call has already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickname = null;
    target.tvSex = null;
    target.tvConstellation = null;
    target.tvComment = null;
    target.tvDate = null;
    target.imgSex = null;
    target.ivConstellation = null;
    target.ivMedal = null;
    target.tvNickname1 = null;
    target.imgSex1 = null;
    target.tvArrow = null;
    target.tvArrowOut = null;
    target.tvComment1 = null;
    target.replyLlay = null;
    target.llCommentParent = null;

    // Removing the listeners stops the row views from holding the holder through the anonymous
    // listener objects.
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231521.setOnClickListener(null);
    view2131231521 = null;
    view2131231522.setOnClickListener(null);
    view2131231522 = null;
  }
}
