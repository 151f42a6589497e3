/*
 * Connects QaTagActivity to its layout. It binds recyclerView, sends cancel clicks to finish and
 * submit clicks to submit, and keeps both buttons so unbind can remove their listeners. unbind
 * clears everything and throws IllegalStateException if called twice.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class QaTagActivity_ViewBinding implements Unbinder {
  private QaTagActivity target;

  private View tvCancelView;

  private View tvSubmitView;

  public QaTagActivity_ViewBinding(QaTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QaTagActivity_ViewBinding(final QaTagActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'finish'");
    tvCancelView = view;
    // Calls finish on the activity, so the activity's own finish override is what runs on cancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'submit'");
    tvSubmitView = view;
    // Submit runs through a debouncing listener, so a rapid second tap that arrives before the
    // first is handled is dropped rather than posting the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    QaTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
