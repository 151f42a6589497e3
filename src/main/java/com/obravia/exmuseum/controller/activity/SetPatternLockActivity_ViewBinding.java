/*
 * Butter Knife binding for SetPatternLockActivity. The constructor looks up each required view by
 * id, assigns it to the activity's fields, and attaches debouncing click listeners that call
 * forget() and back(). The two clicked views are kept in fields so unbind can detach their
 * listeners. unbind also nulls the activity's view fields and may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import me.zhanghai.android.patternlock.PatternView;

public class SetPatternLockActivity_ViewBinding implements Unbinder {
  private SetPatternLockActivity target;

  private View view7f080367;

  private View view7f080057;

  public SetPatternLockActivity_ViewBinding(SetPatternLockActivity target) {
    // For an activity the root is the window's decor view, so all ids are looked up in the whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SetPatternLockActivity_ViewBinding(final SetPatternLockActivity target, View source) {
    this.target = target;

    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", PatternView.class);
    View view;
    // tvForget is both a bound field and a click target, so it is fetched once, cast, kept for
    // unbind and given the forget listener.
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'forget'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    view7f080367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forget();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SetPatternLockActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternView = null;
    target.tvForget = null;
    target.tvTitle = null;
    target.tvContent = null;

    view7f080367.setOnClickListener(null);
    view7f080367 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
  }
}
