/*
 * Wires ChangeIntroActivity to its layout. The constructor looks up the text field and the two
 * clickable views in the source view, stores the field on the activity, and routes clicks to
 * submit and finish. unbind reverses all of this and may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ChangeIntroActivity_ViewBinding implements Unbinder {
  private ChangeIntroActivity target;

  private View view2131231658;

  private View view2131230807;

  public ChangeIntroActivity_ViewBinding(ChangeIntroActivity target) {
    // With no source given, lookups search the activity's whole window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeIntroActivity_ViewBinding(final ChangeIntroActivity target, View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'submit'");
    view2131231658 = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one, which
    // keeps a quick repeat tap from posting or finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finish'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeIntroActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;

    view2131231658.setOnClickListener(null);
    view2131231658 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
