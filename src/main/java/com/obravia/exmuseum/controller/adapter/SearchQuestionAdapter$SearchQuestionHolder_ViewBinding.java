/*
 * Connects a SearchQuestionHolder to its row view. It looks up the holder's two TextViews, and it
 * sends debounced clicks on the llParent view to openQueston. The llParent view is kept in a field
 * so that unbind can detach its listener later. unbind then clears every reference it set.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SearchQuestionAdapter$SearchQuestionHolder_ViewBinding implements Unbinder {
  private SearchQuestionAdapter.SearchQuestionHolder target;

  /**
   * Holds the llParent view found in the constructor, so that unbind can remove the click listener
   * it attached.
   */
  private View view2131231194;

  public SearchQuestionAdapter$SearchQuestionHolder_ViewBinding(
      final SearchQuestionAdapter.SearchQuestionHolder target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the row layout, this fails at bind time, and the error uses the
    // quoted description.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openQueston'");
    view2131231194 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so one tap opens
    // one detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openQueston();
      }
    });
  }

  @Override
  public void unbind() {
    SearchQuestionAdapter.SearchQuestionHolder target = this.target;
    // A second unbind call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAnswerNum = null;

    // Removing the listener means the row view no longer references the holder through the
    // anonymous click listener.
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
  }
}
