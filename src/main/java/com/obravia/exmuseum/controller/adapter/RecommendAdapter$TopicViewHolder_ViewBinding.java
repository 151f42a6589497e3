/*
 * Wires a TopicViewHolder to its row layout. It fills the holder's three text fields and
 * llOpenTopic, and routes clicks on llOpenTopic through a debounced listener to openTopic. unbind
 * reverses this and may run only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class RecommendAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private RecommendAdapter.TopicViewHolder target;

  private View viewLlOpenTopic;

  public RecommendAdapter$TopicViewHolder_ViewBinding(
      final RecommendAdapter.TopicViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvAnswerAutherNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerAutherNum, "field 'tvAnswerAutherNum'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // llOpenTopic is looked up once and reused as both the typed field and the click target.
    // castView throws if the view with that id is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llOpenTopic, "field 'llOpenTopic' and method 'openTopic'");
    target.llOpenTopic = Utils.castView(view, R.id.llOpenTopic, "field 'llOpenTopic'", LinearLayout.class);
    viewLlOpenTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTopic();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendAdapter.TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAnswerAutherNum = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.llOpenTopic = null;

    // Clearing the listener drops the anonymous listener's captured reference to the holder.
    viewLlOpenTopic.setOnClickListener(null);
    viewLlOpenTopic = null;
  }
}
