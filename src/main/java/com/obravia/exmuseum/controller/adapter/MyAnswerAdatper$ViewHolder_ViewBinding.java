/*
 * Connects a MyAnswerAdatper.ViewHolder to the views of one inflated row. The constructor finds
 * each view by id in source and casts it into the holder's matching field. For the avatar, the
 * user name and the row container it also installs click listeners that call back into the holder.
 * The clickable views are kept in this object as well, so unbind can detach their listeners after
 * the holder's fields are nulled. unbind may run once: it clears target first, so a second call
 * throws IllegalStateException.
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

public class MyAnswerAdatper$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
   */
  private MyAnswerAdatper.ViewHolder target;

  /**
   * Kept separately from target.ivConstellation because unbind nulls that field before it removes
   * this view's listener.
   */
  private View ivConstellationView;

  private View tvUserNameView;

  private View llParentView;

  public MyAnswerAdatper$ViewHolder_ViewBinding(MyAnswerAdatper.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source, and names this description in the
    // error.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemPage'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    ivConstellationView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // opens one page, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // The user name opens the same page as the avatar, so both route to openThemPage.
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'openThemPage'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // These four views have no click handler, so they are cast in one step and no extra reference
    // is kept.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    // The whole row container opens the question or topic detail.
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
    MyAnswerAdatper.ViewHolder target = this.target;
    // A second unbind, or one after a failed constructor, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivConstellation = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.sdvImage = null;
    target.tvContent = null;
    target.tvAnswerNum = null;
    target.llParent = null;

    // Listeners are removed through the views kept here, because the holder's copies are already
    // null.
    ivConstellationView.setOnClickListener(null);
    ivConstellationView = null;
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
