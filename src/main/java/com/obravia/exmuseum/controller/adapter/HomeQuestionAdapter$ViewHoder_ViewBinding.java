/*
 * Binds a HomeQuestionAdapter.ViewHoder to the answer row layout. The constructor stores each
 * required view on the holder and attaches three click listeners. The constellation image and the
 * user name both call openThemPage, while llParent, which has no field, calls
 * openQuestionDetailActivity. unbind clears every field and detaches all three listeners, and
 * throws if called a second time.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeQuestionAdapter$ViewHoder_ViewBinding implements Unbinder {
  private HomeQuestionAdapter.ViewHoder target;

  /**
   * The three click views are held here, apart from the holder's fields, so unbind can detach each
   * listener after clearing the holder.
   */
  private View ivConstellationClick;

  private View tvUserNameClick;

  private View llParentClick;

  public HomeQuestionAdapter$ViewHoder_ViewBinding(final HomeQuestionAdapter.ViewHoder target,
      View source) {
    this.target = target;

    View view;
    // The image and the name both route to the same method, so a tap on either one opens the
    // replier's page.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemPage'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    ivConstellationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openThemPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'openThemPage'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openThemPage();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.llReply, "field 'llReply'", LinearLayout.class);
    target.tvQuestionAuthor = Utils.findRequiredViewAsType(source, R.id.tvQuestionAuthor, "field 'tvQuestionAuthor'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvLikeCommentNum = Utils.findRequiredViewAsType(source, R.id.tvLikeCommentNum, "field 'tvLikeCommentNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    // Looked up only as a click target, so no field is set, but a missing llParent still throws.
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openQuestionDetailActivity'");
    llParentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openQuestionDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    HomeQuestionAdapter.ViewHoder target = this.target;
    // Nulling target before clearing makes a repeat unbind fail right away at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConstellation = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.llReply = null;
    target.tvQuestionAuthor = null;
    target.sdvImage = null;
    target.tvLikeCommentNum = null;
    target.tvContent = null;
    target.tvEmpty = null;

    ivConstellationClick.setOnClickListener(null);
    ivConstellationClick = null;
    tvUserNameClick.setOnClickListener(null);
    tvUserNameClick = null;
    llParentClick.setOnClickListener(null);
    llParentClick = null;
  }
}
