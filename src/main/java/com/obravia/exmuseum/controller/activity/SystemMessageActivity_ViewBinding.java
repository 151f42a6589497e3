/*
 * Connects SystemMessageActivity's view fields to views found by id in a source view, which is the
 * window's decor view by default. Clicks on llTopic and llSystem go to showTopic and showSystem
 * through debouncing listeners, and unbind reverses all of this.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.LoadMoreListView;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View llTopicView;
  private View llSystemView;

  @UiThread
  public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is absent from
    // source.
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.llTopic, "field 'llTopic' and method 'showTopic'");
    target.llTopic = Utils.castView(view, R.id.llTopic, "field 'llTopic'", LinearLayout.class);
    llTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.llSystem, "field 'llSystem' and method 'showSystem'");
    target.llSystem = Utils.castView(view, R.id.llSystem, "field 'llSystem'", LinearLayout.class);
    llSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSystem();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNoData = null;
    target.llTopic = null;
    target.llSystem = null;
    target.listView = null;

    llTopicView.setOnClickListener(null);
    llTopicView = null;
    llSystemView.setOnClickListener(null);
    llSystemView = null;
  }
}
