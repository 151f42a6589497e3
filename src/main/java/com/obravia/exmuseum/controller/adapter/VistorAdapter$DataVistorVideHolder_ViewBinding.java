/*
 * Binds VistorAdapter.DataVistorVideHolder to its row through ButterKnife. The constructor stores
 * the required line and tvDate views in the holder, and unbind, allowed only once, clears both
 * fields. No listeners are involved.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class VistorAdapter$DataVistorVideHolder_ViewBinding implements Unbinder {
  private VistorAdapter.DataVistorVideHolder target;

  public VistorAdapter$DataVistorVideHolder_ViewBinding(VistorAdapter.DataVistorVideHolder target,
      View source) {
    this.target = target;

    // line is kept as a plain View because only its visibility changes; a missing id throws
    // IllegalStateException.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    VistorAdapter.DataVistorVideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line = null;
    target.tvDate = null;
  }
}
