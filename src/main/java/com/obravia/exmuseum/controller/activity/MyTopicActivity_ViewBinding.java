/*
 * Looks up MyTopicActivity's toolbar, recycler view, empty-data frame and refresh layout in the
 * given root and stores them in its fields, with no click handlers. unbind() sets those fields
 * back to null and throws if it is called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.widget.RecyclerView;

public class MyTopicActivity_ViewBinding implements Unbinder {
  private MyTopicActivity target;

  @UiThread
  public MyTopicActivity_ViewBinding(MyTopicActivity target) {
    // The decor view is the search root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and it names the field
    // in the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", CommonToolBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.recyclerView = null;
    target.flNoData = null;
    target.refreshLayout = null;
  }
}
