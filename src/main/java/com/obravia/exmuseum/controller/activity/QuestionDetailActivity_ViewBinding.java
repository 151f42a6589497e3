/*
 * Connects QuestionDetailActivity to its layout. It binds the list view, refresh layout, parent
 * layout and mask view, and sends clicks on tvAdd to openAddAnswerActivity. unbind clears those
 * fields and detaches the listener, and throws IllegalStateException if called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;
import com.obravia.exmuseum.widget.RefreshLayout;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  private View tvAddView;

  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDetailActivity_ViewBinding(final QuestionDetailActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the listview id is missing or the view is not a LoadMoreListView. The description
    // string names the field in the error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", LoadMoreListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    // Looked up without a type check, so maskView receives a plain View of whatever kind the
    // layout holds.
    target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'openAddAnswerActivity'");
    tvAddView = view;
    // A debouncing listener ignores a further tap that arrives before the previous one is handled,
    // and the click reaches openAddAnswerActivity without the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddAnswerActivity();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.rlParent = null;
    target.maskView = null;

    // Removing the listener drops its reference to the activity before the stored view reference
    // is cleared.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
