/*
 * Binds a MyAskAdatper.ViewHolder to the views of one item_my_question row. The constructor looks
 * each view up by id in source, stores it in the holder, and puts debounced click listeners on
 * three of them that call the holder's methods. The clickable views are also held here, because
 * unbind clears the holder's fields first and then still needs to remove those listeners. unbind
 * works once; a repeat call finds target null and throws IllegalStateException.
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

public class MyAskAdatper$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is detected.
   */
  private MyAskAdatper.ViewHolder target;

  /**
   * Lets unbind detach this view's listener after target.ivConstellation has been set to null.
   */
  private View ivConstellationView;

  private View tvUserNameView;

  private View llParentView;

  public MyAskAdatper$ViewHolder_ViewBinding(MyAskAdatper.ViewHolder target, View source) {
    this.target = target;

    View view;
    // Fails when the id is absent from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemPage'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    ivConstellationView = view;
    // Clicks that follow each other too closely are dropped, so one tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // The name text and the avatar both lead to openThemPage.
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'openThemPage'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // These views are display-only, so each is found and cast in one call with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    // A tap on the row container calls openQuestionDetailActivity.
    view = Utils.findRequiredView(source, R.id.llParent, "field 'llParent' and method 'openQuestionDetailActivity'");
    target.llParent = Utils.castView(view, R.id.llParent, "field 'llParent'", LinearLayout.class);
    llParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestionDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    MyAskAdatper.ViewHolder target = this.target;
    // Guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConstellation = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.sdvImage = null;
    target.tvContent = null;
    target.tvAnswerNum = null;
    target.llParent = null;

    // Runs after the holder's fields are nulled, so it uses the references kept in this object.
    ivConstellationView.setOnClickListener(null);
    ivConstellationView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
