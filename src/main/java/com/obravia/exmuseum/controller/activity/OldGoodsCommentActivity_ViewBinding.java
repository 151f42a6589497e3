/*
 * Connects OldGoodsCommentActivity's comment list, input field and empty view by id. It sends list
 * item taps to onItemClick with the raw position, and clicks on empty_view and btnSend to onClick.
 * The three views with listeners are kept so that unbind can remove the listeners and clear the
 * fields. A second unbind throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class OldGoodsCommentActivity_ViewBinding implements Unbinder {
  private OldGoodsCommentActivity target;

  /**
   * Kept only so unbind can remove the listeners; they are not read anywhere else.
   */
  private View lvCommentClickView;
  private View emptyViewClickView;
  private View btnSendClickView;

  public OldGoodsCommentActivity_ViewBinding(OldGoodsCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldGoodsCommentActivity_ViewBinding(final OldGoodsCommentActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view once, then casts it. The same view both fills the lvComment field and
    // receives the item listener.
    view = Utils.findRequiredView(source, R.id.lvComment, "field 'lvComment' and method 'onItemClick'");
    target.lvComment = Utils.castView(view, R.id.lvComment, "field 'lvComment'", LoadMoreListView.class);
    lvCommentClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        // Passes the adapter position unchanged. Any header rows would be counted in it.
        target.onItemClick(position);
      }
    });
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = view;
    emptyViewClickView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // re-enable has run. This blocks double taps across bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btnSend has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'onClick'");
    btnSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OldGoodsCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvComment = null;
    target.contentEt = null;
    target.emptyView = null;

    ((AdapterView<?>) lvCommentClickView).setOnItemClickListener(null);
    lvCommentClickView = null;
    emptyViewClickView.setOnClickListener(null);
    emptyViewClickView = null;
    btnSendClickView.setOnClickListener(null);
    btnSendClickView = null;
  }
}
