/*
 * Binds the pattern activity's views to its fields and its back control to a click handler, and
 * undoes this on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each view by id in the given root and fails if any view is
 * absent. The clicked view is kept in a field so that unbind can detach its listener.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import me.zhanghai.android.patternlock.PatternView;

public class ForgotPatternActivity_ViewBinding implements Unbinder {
  private ForgotPatternActivity target;

  private View view7f090115;

  @UiThread
  public ForgotPatternActivity_ViewBinding(ForgotPatternActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotPatternActivity_ViewBinding(final ForgotPatternActivity target, View source) {
    this.target = target;

    View view;
    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", PatternView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view7f090115 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so back runs once for
    // a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotPatternActivity target = this.target;
    // unbind may run only once per binding, because the first call clears target and any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternView = null;
    target.tvTitle = null;

    view7f090115.setOnClickListener(null);
    view7f090115 = null;
  }
}
