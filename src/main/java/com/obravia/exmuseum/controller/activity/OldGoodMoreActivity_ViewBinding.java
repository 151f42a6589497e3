/*
 * Finds the recycler view in the given root and stores it in OldGoodMoreActivity's field; unbind()
 * clears that field and throws if it is called twice.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class OldGoodMoreActivity_ViewBinding implements Unbinder {
  private OldGoodMoreActivity target;

  @UiThread
  public OldGoodMoreActivity_ViewBinding(OldGoodMoreActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldGoodMoreActivity_ViewBinding(OldGoodMoreActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not this RecyclerView type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OldGoodMoreActivity target = this.target;
    // Only the first unbind() passes, because the next line clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
