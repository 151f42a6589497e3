/*
 * Connects CommentReplyActivity's views to its fields and its click handler. The constructor looks
 * up the cancel view and the editor, and routes clicks on the cancel view and the send button to
 * the activity's onClick, which then dispatches on view id. unbind clears the fields and listeners
 * and may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  private View view2131230835;

  private View view2131231413;

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // The one-argument form binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CommentReplyActivity_ViewBinding(final CommentReplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_view, "field 'cancelView' and method 'onClick'");
    target.cancelView = view;
    view2131230835 = view;
    // ButterKnife's debouncing listener swallows repeat clicks that arrive in quick succession
    // before passing the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    // The send button is looked up only to attach its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onClick'");
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelView = null;
    target.contentEt = null;

    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
  }
}
