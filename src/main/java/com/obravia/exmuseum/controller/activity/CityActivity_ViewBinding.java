/*
 * Binds CityActivity's list, current-city label and tick icon, and routes clicks on the location
 * row to selectLocation. That row view is kept in a field so unbind can detach its listener. The
 * lookup throws if a required view is absent.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class CityActivity_ViewBinding implements Unbinder {
  private CityActivity target;

  private View view7f0801c6;

  /**
   * The activity window's decor view serves as the root for finding views.
   */
  public CityActivity_ViewBinding(CityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CityActivity_ViewBinding(final CityActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvCurCity = Utils.findRequiredViewAsType(source, R.id.tvCurCity, "field 'tvCurCity'", TextView.class);
    target.ivYes = Utils.findRequiredViewAsType(source, R.id.ivYes, "field 'ivYes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llLocation, "method 'selectLocation'");
    view7f0801c6 = view;
    // The debounced listener ignores rapid repeat taps on the location row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLocation();
      }
    });
  }

  @Override
  public void unbind() {
    CityActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvCurCity = null;
    target.ivYes = null;

    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
  }
}
