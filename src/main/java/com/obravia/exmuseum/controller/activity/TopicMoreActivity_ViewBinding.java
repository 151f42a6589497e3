/*
 * Binds TopicMoreActivity's list field to the listview view and sends each item tap to
 * openDetialActivity with the tapped position; unbind clears the field and the item listener.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class TopicMoreActivity_ViewBinding implements Unbinder {
  private TopicMoreActivity target;

  /**
   * Kept so unbind can remove the item listener.
   */
  private View listview;

  public TopicMoreActivity_ViewBinding(TopicMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicMoreActivity_ViewBinding(final TopicMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listview, "field 'listview' and method 'openDetialActivity'");
    target.listview = Utils.castView(view, R.id.listview, "field 'listview'", LoadMoreListView.class);
    listview = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The position counts any header views in the list, as AdapterView positions do.
        target.openDetialActivity(p2);
      }
    });
  }

  @Override
  public void unbind() {
    TopicMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    ((AdapterView<?>) listview).setOnItemClickListener(null);
    listview = null;
  }
}
