/*
 * Binds MedalGetDialog's three views and routes taps on the tvGet view to its close method. Unbind
 * drops the fields and the click listener so the dialog can be released.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class MedalGetDialog_ViewBinding implements Unbinder {
  private MedalGetDialog target;

  /**
   * Kept only so unbind can detach the listener.
   */
  private View tvGetView;

  public MedalGetDialog_ViewBinding(MedalGetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedalGetDialog_ViewBinding(final MedalGetDialog target, View source) {
    this.target = target;

    target.ivBadge = Utils.findRequiredViewAsType(source, R.id.ivBadge, "field 'ivBadge'", SimpleDraweeView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'tvAction'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    View view;
    // Throws if tvGet is absent; the description names the method it serves.
    view = Utils.findRequiredView(source, R.id.tvGet, "method 'close'");
    tvGetView = view;
    // The debouncing listener ignores taps that arrive before the main thread has handled the
    // previous one, so close runs once per quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MedalGetDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBadge = null;
    target.tvAction = null;
    target.tvName = null;

    tvGetView.setOnClickListener(null);
    tvGetView = null;
  }
}
