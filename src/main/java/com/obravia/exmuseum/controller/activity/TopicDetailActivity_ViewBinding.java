/*
 * Connects TopicDetailActivity's bound fields to views found in a source view and routes taps on
 * the tvAdd view to openAddAnswerActivity. The constructor does all lookups at once, and unbind
 * clears them.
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

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tvAdd;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // This form searches the window's whole decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", LoadMoreListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.maskView = Utils.findRequiredView(source, R.id.maskView, "field 'maskView'");
    view = Utils.findRequiredView(source, R.id.tvAdd, "method 'openAddAnswerActivity'");
    tvAdd = view;
    // Debouncing listener, which filters rapid repeated taps on the add view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddAnswerActivity();
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.rlParent = null;
    target.maskView = null;

    tvAdd.setOnClickListener(null);
    tvAdd = null;
  }
}
