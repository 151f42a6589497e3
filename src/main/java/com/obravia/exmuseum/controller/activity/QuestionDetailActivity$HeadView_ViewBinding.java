/*
 * Wires the question page's header controller to its layout. The constructor looks up each
 * required view under the given root, casts it and stores it in a field of the header. Three of
 * those views also get click listeners that call the header's image, profile and edit handlers.
 * The binding keeps the header and those three views so that unbind can later null every header
 * field, detach the listeners and drop its own references. Unbind may run only once per binding.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;

public class QuestionDetailActivity$HeadView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private QuestionDetailActivity.HeadView target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners after the
   * header's own fields are nulled.
   */
  private View sdvHeadView;

  private View ivHeadView;

  private View ivMoreView;

  public QuestionDetailActivity$HeadView_ViewBinding(final QuestionDetailActivity.HeadView target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is absent
    // under source or the view has another type, so a layout mismatch fails here at construction.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", NewCommonToolBar2_6.class);
    target.tvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvQuestionTitle, "field 'tvQuestionTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    // Clickable views are found first and cast separately so the same view object serves both the
    // field and the listener; the description also names the handler for the error message.
    view = Utils.findRequiredView(source, R.id.sdvHead, "field 'sdvHead' and method 'openImage'");
    target.sdvHead = Utils.castView(view, R.id.sdvHead, "field 'sdvHead'", SimpleDraweeView.class);
    sdvHeadView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThemPage'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.llQaTagParent = Utils.findRequiredViewAsType(source, R.id.llQaTagParent, "field 'llQaTagParent'", LinearLayout.class);
    target.llOptionParent = Utils.findRequiredViewAsType(source, R.id.llOptionParent, "field 'llOptionParent'", LinearLayout.class);
    target.llVoteCard = Utils.findRequiredViewAsType(source, R.id.llVoteCard, "field 'llVoteCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'edit'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDetailActivity.HeadView target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvQuestionTitle = null;
    target.tvName = null;
    target.tvAnswerNum = null;
    target.tvDetail = null;
    target.sdvHead = null;
    target.ivHead = null;
    target.flParent = null;
    target.ivSex = null;
    target.llQaTagParent = null;
    target.llOptionParent = null;
    target.llVoteCard = null;
    target.ivMore = null;

    // Listeners are removed before the references are dropped so these views no longer call back
    // into the header.
    sdvHeadView.setOnClickListener(null);
    sdvHeadView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
