/*
 * Binds the pattern view and the title text into a ResetPatternLockActivity and sends clicks on
 * R.id.btnBack to its back method. A lookup fails when an id is missing or has the wrong type.
 * unbind clears the fields and the listener, and throws if it is called a second time.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import me.zhanghai.android.patternlock.PatternView;

public class ResetPatternLockActivity_ViewBinding implements Unbinder {
  private ResetPatternLockActivity target;

  private View btnBackView;

  public ResetPatternLockActivity_ViewBinding(ResetPatternLockActivity target) {
    // The root is the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPatternLockActivity_ViewBinding(final ResetPatternLockActivity target, View source) {
    this.target = target;

    View view;
    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", PatternView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPatternLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternView = null;
    target.tvTitle = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
