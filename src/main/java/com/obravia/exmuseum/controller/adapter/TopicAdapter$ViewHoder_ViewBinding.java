/*
 * Connects a TopicAdapter.ViewHoder to the views of its row. The constructor looks up each
 * required view by id and stores it in the matching holder field. It also attaches a debounced
 * click listener to the llParent container that calls openDetailActivity. unbind may run only
 * once: it nulls the holder's view fields and detaches that listener.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class TopicAdapter$ViewHoder_ViewBinding implements Unbinder {
  private TopicAdapter.ViewHoder target;

  /**
   * Kept apart from target.llParent so that unbind can still remove the click listener after the
   * holder's fields are nulled.
   */
  private View llParentView;

  public TopicAdapter$ViewHoder_ViewBinding(final TopicAdapter.ViewHoder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the click method, so a missing llParent id
    // reports both uses in the failure message.
    view = Utils.findRequiredView(source, R.id.llParent, "field 'llParent' and method 'openDetailActivity'");
    target.llParent = Utils.castView(view, R.id.llParent, "field 'llParent'", LinearLayout.class);
    llParentView = view;
    // The listener's anonymous class captures target, so every tap on the row container calls
    // openDetailActivity on this holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetailActivity();
      }
    });
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicAdapter.ViewHoder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvCount = null;
    target.tvTitle = null;
    target.llParent = null;
    target.ivType = null;

    // Detaching the listener drops the row's reference to the captured holder.
    llParentView.setOnClickListener(null);
    llParentView = null;
  }
}
