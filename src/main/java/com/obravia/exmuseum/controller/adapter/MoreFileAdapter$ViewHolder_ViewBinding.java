/*
 * Connects a MoreFileAdapter.ViewHolder to its row views. It fills three text fields and the image
 * field from the row layout, and sends row-parent clicks to openArticle through a debouncing
 * listener. unbind clears them exactly once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class MoreFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set until the first unbind; a null value marks the bindings as already cleared.
   */
  private MoreFileAdapter.ViewHolder target;

  private View llParentView;

  public MoreFileAdapter$ViewHolder_ViewBinding(final MoreFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks that id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", TextView.class);
    target.tvAuthour = Utils.findRequiredViewAsType(source, R.id.tvAuthour, "field 'tvAuthour'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openArticle'");
    llParentView = view;
    // Rapid repeat taps are dropped, so only one detail screen opens per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArticle();
      }
    });
  }

  @Override
  public void unbind() {
    MoreFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContext = null;
    target.tvAuthour = null;
    target.image = null;

    // The listener is removed so the parent view no longer calls into the cleared holder.
    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
