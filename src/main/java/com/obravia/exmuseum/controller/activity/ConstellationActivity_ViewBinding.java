/*
 * Binds ConstellationActivity's list view and forwards each row tap to selectItem with the row
 * position. On unbind it clears the field and removes the listener. The list view is also kept in
 * a private field, so the listener can still be removed after the activity's field is nulled.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ConstellationActivity_ViewBinding implements Unbinder {
  private ConstellationActivity target;

  private View view2131231126;

  public ConstellationActivity_ViewBinding(ConstellationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConstellationActivity_ViewBinding(final ConstellationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'selectItem'");
    // castView checks that the found view really is a ListView before it is stored.
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view2131231126 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position (p2) is passed on; the clicked view and the row id are dropped.
        target.selectItem(p2);
      }
    });
  }

  @Override
  public void unbind() {
    ConstellationActivity target = this.target;
    // Unbinding twice throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    ((AdapterView<?>) view2131231126).setOnItemClickListener(null);
    view2131231126 = null;
  }
}
