/*
 * Binds a TopicMoreAdapter.ViewHoder to its row through ButterKnife. The constructor finds five
 * required views by id and stores them in the holder's fields, and unbind clears them. No click
 * listeners are attached, so unbinding only nulls fields.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class TopicMoreAdapter$ViewHoder_ViewBinding implements Unbinder {
  private TopicMoreAdapter.ViewHoder target;

  public TopicMoreAdapter$ViewHoder_ViewBinding(TopicMoreAdapter.ViewHoder target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws IllegalStateException with the quoted field
    // name in the message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.ivType, "field 'ivType'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvPeriod = Utils.findRequiredViewAsType(source, R.id.tvPeriod, "field 'tvPeriod'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicMoreAdapter.ViewHoder target = this.target;
    // Prevents a second unbind: target is set to null before the fields are cleared, so a repeat
    // call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivType = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvPeriod = null;
  }
}
