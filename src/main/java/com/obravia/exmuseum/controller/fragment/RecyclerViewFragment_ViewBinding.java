/*
 * Fills RecyclerViewFragment's recyclerView and tvEmpty from the root view and nulls them in
 * unbind. There are no click handlers. A missing id or wrong type fails construction, and a second
 * unbind throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class RecyclerViewFragment_ViewBinding implements Unbinder {
  private RecyclerViewFragment target;

  public RecyclerViewFragment_ViewBinding(RecyclerViewFragment target, View source) {
    this.target = target;

    // The id must refer to the project's RecyclerView subclass, not the AndroidX class, or the
    // typed lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RecyclerViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes later unbind calls throw.
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
