/*
 * Binds one reply row's views to its holder. The constructor looks up each view by id in the
 * inflated row and stores it in the matching holder field. Tappable views also get a debouncing
 * click listener that calls the holder's handler. Two handlers serve two views each: ivHead and
 * llTop open the author page, and ivLike and tvHeardNum toggle the like. llTop is bound for clicks
 * only and has no field. Each clickable view is kept here so unbind can detach its listener later,
 * and unbind may run at most once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

@UiThread
public class QaReplyAdapter$ViewHoder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private QaReplyAdapter.ViewHoder target;

  /**
   * Views that got click listeners, kept only so unbind can remove those listeners. The holder
   * fields alone would not cover llTop, which has no field.
   */
  private View ivHeadClickable;
  private View sdvImageClickable;
  private View ivLikeClickable;
  private View tvHeardNumClickable;
  private View tvCommentNumClickable;
  private View tvArrowClickable;
  private View ivMoreClickable;
  private View llTopClickable;

  /**
   * This touches views, so it must run on the main thread. Every lookup is required, so a row
   * layout lacking any of these ids fails here at bind time, not later at click time.
   */
  @UiThread
  public QaReplyAdapter$ViewHoder_ViewBinding(final QaReplyAdapter.ViewHoder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing-view error points at both
    // bindings.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThemPage'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadClickable = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the page
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'openImage'");
    target.sdvImage = Utils.castView(view, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    sdvImageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    // Display-only views are found and cast in one step and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'like'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    // The like count text is a second tap target for the same like handler as the heart icon.
    view = Utils.findRequiredView(source, R.id.tvHeardNum, "field 'tvHeardNum' and method 'like'");
    target.tvHeardNum = Utils.castView(view, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    tvHeardNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum' and method 'openComment'");
    target.tvCommentNum = Utils.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    tvCommentNumClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArrow, "field 'tvArrow' and method 'arrowClick'");
    target.tvArrow = Utils.castView(view, R.id.tvArrow, "field 'tvArrow'", TextView.class);
    tvArrowClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.arrowClick();
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.llTitle, "field 'llTitle'", LinearLayout.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", SimpleDraweeView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'deleteReply'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteReply();
      }
    });
    // llTop is bound only for its click, so it is kept in llTopClickable but written to no holder
    // field.
    view = Utils.findRequiredView(source, R.id.llTop, "method 'openThemPage'");
    llTopClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
  }

  /**
   * Undoes the constructor: releases the holder, nulls its view fields, then removes each listener
   * so the row's views stop referencing the holder.
   */
  @Override
  public void unbind() {
    QaReplyAdapter.ViewHoder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.sdvImage = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.ivSex = null;
    target.tvUpdate = null;
    target.tvContent = null;
    target.ivLike = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.tvArrow = null;
    target.llTitle = null;
    target.ivMedal = null;
    target.llComment = null;
    target.ivMore = null;

    ivHeadClickable.setOnClickListener(null);
    ivHeadClickable = null;
    sdvImageClickable.setOnClickListener(null);
    sdvImageClickable = null;
    ivLikeClickable.setOnClickListener(null);
    ivLikeClickable = null;
    tvHeardNumClickable.setOnClickListener(null);
    tvHeardNumClickable = null;
    tvCommentNumClickable.setOnClickListener(null);
    tvCommentNumClickable = null;
    tvArrowClickable.setOnClickListener(null);
    tvArrowClickable = null;
    ivMoreClickable.setOnClickListener(null);
    ivMoreClickable = null;
    llTopClickable.setOnClickListener(null);
    llTopClickable = null;
  }
}
