/*
 * Attaches a ConstellationAdapter.ViewHoder to its row by looking up the required tvName and
 * tvTime views and storing them on the holder. unbind nulls those fields and the target, and
 * throws if it is called a second time.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ConstellationAdapter$ViewHoder_ViewBinding implements Unbinder {
  private ConstellationAdapter.ViewHoder target;

  public ConstellationAdapter$ViewHoder_ViewBinding(ConstellationAdapter.ViewHoder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row; the message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ConstellationAdapter.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
