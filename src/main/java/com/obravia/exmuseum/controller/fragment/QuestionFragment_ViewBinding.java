/*
 * Assigns seven QuestionFragment view fields from the given root and attaches debounced click
 * handlers to three views. The handlers open two question lists and retry loading. Each lookup is
 * required, so a missing id or a wrong view type fails construction. unbind nulls the fields,
 * removes the three listeners and clears the target. Calling unbind again throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

public class QuestionFragment_ViewBinding implements Unbinder {
  /**
   * The target is nulled by unbind, and that null is how a repeated unbind is detected.
   */
  private QuestionFragment target;

  private View view2131230754;

  private View view2131230830;

  private View view2131230736;

  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.flNoNetWork = Utils.findRequiredViewAsType(source, R.id.flNoNetWork, "field 'flNoNetWork'", FrameLayout.class);
    // ivEmpty is fetched without a type check, so any view class with that id is accepted and the
    // field is a plain View.
    target.ivEmpty = Utils.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'");
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.llToolbar, "field 'llToolbar'", LinearLayout.class);
    // Clicking llRecommendQuestion calls openNewQuestoin. The view is kept in view2131230830 for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.llRecommendQuestion, "field 'llRecommendQuestion' and method 'openNewQuestoin'");
    target.llRecommendQuestion = Utils.castView(view, R.id.llRecommendQuestion, "field 'llRecommendQuestion'", LinearLayout.class);
    view2131230830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewQuestoin();
      }
    });
    // Clicking llNewQuestion calls openHotQuestoin, not a method named after this view.
    view = Utils.findRequiredView(source, R.id.llNewQuestion, "field 'llNewQuestion' and method 'openHotQuestoin'");
    target.llNewQuestion = Utils.castView(view, R.id.llNewQuestion, "field 'llNewQuestion'", LinearLayout.class);
    view2131230754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHotQuestoin();
      }
    });
    // btnTryAgain has no fragment field. It is bound only for its tryAgain click, which shows in
    // the description string passed for error messages.
    view = Utils.findRequiredView(source, R.id.btnTryAgain, "method 'tryAgain'");
    view2131230736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.flNoNetWork = null;
    target.ivEmpty = null;
    target.llToolbar = null;
    target.llRecommendQuestion = null;
    target.llNewQuestion = null;

    // The listeners are removed because each anonymous listener captures the fragment, and the
    // views would otherwise keep it reachable.
    view2131230830.setOnClickListener(null);
    view2131230830 = null;
    view2131230754.setOnClickListener(null);
    view2131230754 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
  }
}
