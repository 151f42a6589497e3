/*
 * Wires a QuestionFragment.HeadView to its layout. The constructor finds each required view under
 * the given root, casts it into the matching HeadView field, and hooks five of those views to
 * click handlers on the target. unbind later clears the fields and removes the listeners. The five
 * clickable views are also kept in this object, because unbind must still reach them after the
 * target's own fields have been set to null. Create one binding per inflated root, and call unbind
 * only once: a second call finds the target already cleared and throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.HomeRecyclerView;
import com.obravia.exmuseum.widget.ImageViewIndicator;
import com.obravia.exmuseum.widget.RecyclerView;

public class QuestionFragment$HeadView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private QuestionFragment.HeadView target;

  /**
   * Kept apart from target.llSearch so that unbind can still remove the listener after the
   * target's fields are cleared. The four view fields below exist for the same reason.
   */
  private View llSearchView;

  private View btnCreateQuestionView;

  private View tvMoreTopicView;

  private View llRecommendQuestionView;

  private View llNewQuestionView;

  public QuestionFragment$HeadView_ViewBinding(final QuestionFragment.HeadView target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing from source. A
    // layout without llSearch therefore fails here, not later with a null field.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'openSearchQuestionActivity'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener drops extra clicks that arrive before the first click is handled, so
    // a double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchQuestionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateQuestion, "field 'btnCreateQuestion' and method 'openCreateQuestionActivity'");
    target.btnCreateQuestion = Utils.castView(view, R.id.btnCreateQuestion, "field 'btnCreateQuestion'", Button.class);
    btnCreateQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreateQuestionActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreTopic, "field 'tvMoreTopic' and method 'optenTopicMoreActivity'");
    target.tvMoreTopic = Utils.castView(view, R.id.tvMoreTopic, "field 'tvMoreTopic'", TextView.class);
    tvMoreTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optenTopicMoreActivity();
      }
    });
    // The rvTopic field is filled from the view with id vpTopic. Any layout change must keep that
    // id.
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.vpTopic, "field 'rvTopic'", HomeRecyclerView.class);
    target.llTopic = Utils.findRequiredViewAsType(source, R.id.llTopic, "field 'llTopic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llRecommendQuestion, "field 'llRecommendQuestion' and method 'openNewQuestoin'");
    target.llRecommendQuestion = Utils.castView(view, R.id.llRecommendQuestion, "field 'llRecommendQuestion'", LinearLayout.class);
    llRecommendQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNewQuestoin();
      }
    });
    view = Utils.findRequiredView(source, R.id.llNewQuestion, "field 'llNewQuestion' and method 'openHotQuestoin'");
    target.llNewQuestion = Utils.castView(view, R.id.llNewQuestion, "field 'llNewQuestion'", LinearLayout.class);
    llNewQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHotQuestoin();
      }
    });
    target.llQuestionHead = Utils.findRequiredViewAsType(source, R.id.llQuestionHead, "field 'llQuestionHead'", LinearLayout.class);
    target.vpInViteQustion = Utils.findRequiredViewAsType(source, R.id.vpInviteQustion, "field 'vpInViteQustion'", ViewPager.class);
    target.lineIndicator = Utils.findRequiredViewAsType(source, R.id.lineIndicator, "field 'lineIndicator'", ImageViewIndicator.class);
    target.rvQuestionLabel = Utils.findRequiredViewAsType(source, R.id.rvQuestionLabel, "field 'rvQuestionLabel'", RecyclerView.class);
    target.llPersonalTopics = Utils.findRequiredViewAsType(source, R.id.llPersonalTopics, "field 'llPersonalTopics'", LinearLayout.class);
    target.llSelectParent = Utils.findRequiredViewAsType(source, R.id.llSelectParent, "field 'llSelectParent'", LinearLayout.class);
  }

  /**
   * The target is checked and set to null before any field is touched. A second call therefore
   * throws without resetting anything again.
   */
  @Override
  public void unbind() {
    QuestionFragment.HeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSearch = null;
    target.btnCreateQuestion = null;
    target.tvMoreTopic = null;
    target.rvTopic = null;
    target.llTopic = null;
    target.llRecommendQuestion = null;
    target.llNewQuestion = null;
    target.llQuestionHead = null;
    target.vpInViteQustion = null;
    target.lineIndicator = null;
    target.rvQuestionLabel = null;
    target.llPersonalTopics = null;
    target.llSelectParent = null;

    // The listeners are removed so that these views stop holding a reference back to the HeadView
    // through their click handlers.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    btnCreateQuestionView.setOnClickListener(null);
    btnCreateQuestionView = null;
    tvMoreTopicView.setOnClickListener(null);
    tvMoreTopicView = null;
    llRecommendQuestionView.setOnClickListener(null);
    llRecommendQuestionView = null;
    llNewQuestionView.setOnClickListener(null);
    llNewQuestionView = null;
  }
}
