/*
 * Binds ShareStoryActivity's single recyclerView field from the layout and clears it on unbind.
 * The lookup throws if the id is absent or the view is not the app's RecyclerView type, and a
 * second unbind throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class ShareStoryActivity_ViewBinding implements Unbinder {
  private ShareStoryActivity target;

  public ShareStoryActivity_ViewBinding(ShareStoryActivity target) {
    // The decor view is the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ShareStoryActivity_ViewBinding(ShareStoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's reference to the list view.
    target.recyclerView = null;
  }
}
