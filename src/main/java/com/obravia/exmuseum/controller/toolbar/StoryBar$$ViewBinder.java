/*
 * Finds the StoryBar's four child views in the given source, stores them in its fields, and routes
 * back-button clicks to its finish method; unbind clears the same fields.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obravia.exmuseum.R;

public class StoryBar$$ViewBinder<T extends StoryBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // btnBack is stored without a cast because its field is a plain View, and its clicks pass
    // through a debouncing listener before reaching finish.
    view = finder.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finish'");
    target.btnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finish(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvData, "field 'tvData'");
    target.tvData = finder.castView(view, R.id.tvData, "field 'tvData'");
    // No click handler is attached here; setRightButtonListener supplies it later.
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvTitle = null;
    target.tvData = null;
    target.btnConfirm = null;
  }
}
