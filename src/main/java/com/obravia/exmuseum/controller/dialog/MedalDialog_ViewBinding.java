/*
 * Connects MedalDialog's three view fields to views in its window and later clears them. Build it
 * after the content view exists, and call unbind at most once.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class MedalDialog_ViewBinding implements Unbinder {
  private MedalDialog target;

  public MedalDialog_ViewBinding(MedalDialog target) {
    // Searches the whole window decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MedalDialog_ViewBinding(MedalDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'ivBadge'", SimpleDraweeView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalDialog target = this.target;
    // A second unbind fails here rather than silently. Target is nulled before its fields so this
    // instance holds no reference afterward.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBadge = null;
    target.tvAction = null;
    target.tvName = null;
  }
}
