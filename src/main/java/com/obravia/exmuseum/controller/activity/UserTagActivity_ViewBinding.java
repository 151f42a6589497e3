/*
 * Finds UserTagActivity's two FlowLayout fields from the root view, and unbind nulls them; a
 * second unbind throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import org.apmem.tools.layouts.FlowLayout;

public class UserTagActivity_ViewBinding implements Unbinder {
  private UserTagActivity target;

  public UserTagActivity_ViewBinding(UserTagActivity target) {
    // Uses the decor view as root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public UserTagActivity_ViewBinding(UserTagActivity target, View source) {
    this.target = target;

    target.flSelect = Utils.findRequiredViewAsType(source, R.id.flSelect, "field 'flSelect'", FlowLayout.class);
    target.flALl = Utils.findRequiredViewAsType(source, R.id.flALl, "field 'flALl'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    UserTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSelect = null;
    target.flALl = null;
  }
}
