/*
 * Looks up the recycler view by id in the source view, which is the window's decor view by
 * default, and assigns it to TagArchiveActivity's field; unbind nulls the field and refuses a
 * second call.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class TagArchiveActivity_ViewBinding implements Unbinder {
  private TagArchiveActivity target;

  @UiThread
  public TagArchiveActivity_ViewBinding(TagArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagArchiveActivity_ViewBinding(TagArchiveActivity target, View source) {
    this.target = target;

    // Throws when R.id.recyclerView is absent from source.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagArchiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
