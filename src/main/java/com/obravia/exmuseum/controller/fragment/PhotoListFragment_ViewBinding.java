/*
 * Connects PhotoListFragment to its layout by looking up ivUpload and recyclerView in source,
 * failing if either is missing. unbind nulls both fields and throws if it is called a second time.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class PhotoListFragment_ViewBinding implements Unbinder {
  private PhotoListFragment target;

  public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
    this.target = target;

    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.ivUpload, "field 'ivUpload'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhotoListFragment target = this.target;
    // target is cleared on the first unbind, so a repeat call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpload = null;
    target.recyclerView = null;
  }
}
