/*
 * Binds MessageCenterActivity's listView and sends its item clicks to target.openChat with the
 * clicked position. unbind clears the field and removes the click listener again.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  /**
   * Holds the bound view so unbind can detach the click listener after target.listView has already
   * been nulled.
   */
  private View listViewBound;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and serves both the field and the listener; castView throws if it
    // is not a LoadMoreListView.
    view = Utils.findRequiredView(source, R.id.listview, "field 'listView' and method 'openChat'");
    target.listView = Utils.castView(view, R.id.listview, "field 'listView'", LoadMoreListView.class);
    listViewBound = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the clicked view and row id are dropped.
        target.openChat(position);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener as well stops clicks from reaching openChat on an activity that has
    // been unbound.
    target.listView = null;

    ((AdapterView<?>) listViewBound).setOnItemClickListener(null);
    listViewBound = null;
  }
}
