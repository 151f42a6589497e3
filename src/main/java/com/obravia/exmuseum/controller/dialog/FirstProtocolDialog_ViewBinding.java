/*
 * Binds FirstProtocolDialog to the views in its window. tvContent is stored on the dialog as a
 * plain field. The tvGet and tvCance views get debouncing click listeners that call close and
 * cancelProtocl. The two click views are kept here only so that unbind can remove their listeners.
 * Utils.findRequiredView throws if an id is absent.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class FirstProtocolDialog_ViewBinding implements Unbinder {
  private FirstProtocolDialog target;

  private View tvGet;

  private View tvCance;

  public FirstProtocolDialog_ViewBinding(FirstProtocolDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  public FirstProtocolDialog_ViewBinding(final FirstProtocolDialog target, View source) {
    this.target = target;

    View view;
    // tvContent gets no listener here; its links are handled by the spans that the dialog sets.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGet, "method 'close'");
    tvGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCance, "method 'cancelProtocl'");
    tvCance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelProtocl();
      }
    });
  }

  @Override
  public void unbind() {
    FirstProtocolDialog target = this.target;
    // The binder can be used once; unbinding again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // tvContent is the only dialog field. The click views were never assigned to the dialog.
    target.tvContent = null;

    tvGet.setOnClickListener(null);
    tvGet = null;
    tvCance.setOnClickListener(null);
    tvCance = null;
  }
}
