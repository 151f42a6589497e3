/*
 * Wires one question-list row to its OtherQaAdatper.ViewHolder. The constructor looks up each
 * required child of the row view and stores it in the holder's field. For the avatar, the user
 * name and the row container it also installs a debouncing click listener, which calls the
 * holder's openThemPage or openQuestionDetailActivity. unbind reverses this by nulling the
 * holder's fields and detaching the three listeners. unbind may run only once per binding, because
 * a second call finds target null and throws.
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

public class OtherQaAdatper$ViewHolder_ViewBinding implements Unbinder {
  private OtherQaAdatper.ViewHolder target;

  /**
   * Only views that received a click listener are kept, so that unbind can remove those listeners
   * later.
   */
  private View view2131231206;

  private View view2131232181;

  private View view2131231437;

  public OtherQaAdatper$ViewHolder_ViewBinding(final OtherQaAdatper.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the row view, and its message names the
    // field and method, so the row layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation' and method 'openThemPage'");
    target.ivConstellation = Utils.castView(view, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    view2131231206 = view;
    // The avatar and the user name both route to the same openThemPage, so a tap on either opens
    // the author's page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUserName, "field 'tvUserName' and method 'openThemPage'");
    target.tvUserName = Utils.castView(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view2131232181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // These four views are bound as plain fields with no click handling, so no reference to them
    // is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "field 'llParent' and method 'openQuestionDetailActivity'");
    target.llParent = Utils.castView(view, R.id.llParent, "field 'llParent'", LinearLayout.class);
    view2131231437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQuestionDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    OtherQaAdatper.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call throw instead of touching
    // the holder again.
    this.target = null;

    target.ivConstellation = null;
    target.tvUserName = null;
    target.tvTitle = null;
    target.sdvImage = null;
    target.tvContent = null;
    target.tvAnswerNum = null;
    target.llParent = null;

    // Removing each listener drops the anonymous class's captured reference to the holder.
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
    view2131232181.setOnClickListener(null);
    view2131232181 = null;
    view2131231437.setOnClickListener(null);
    view2131231437 = null;
  }
}
