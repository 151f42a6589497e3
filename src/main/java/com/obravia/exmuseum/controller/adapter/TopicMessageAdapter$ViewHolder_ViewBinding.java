/*
 * Connects a TopicMessageAdapter.ViewHolder to its row layout through ButterKnife. The constructor
 * looks up each required view by id and stores it in the holder's fields. It also attaches
 * debouncing click listeners that call the holder's openThemPage and openTopicDetiail. unbind
 * undoes all of this exactly once, clearing the fields and detaching both listeners.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class TopicMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicMessageAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the listener placed on the head view; llParentClickView serves
   * the same purpose for the row container.
   */
  private View sdvHeadClickView;

  private View llParentClickView;

  public TopicMessageAdapter$ViewHolder_ViewBinding(final TopicMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type,
    // and the quoted field name goes into that message.
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    // sdvHead is looked up once and used both as a bound field and as a click source.
    view = Utils.findRequiredView(source, R.id.sdvHead, "field 'sdvHead' and method 'openThemPage'");
    target.sdvHead = Utils.castView(view, R.id.sdvHead, "field 'sdvHead'", SimpleDraweeView.class);
    sdvHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPage();
      }
    });
    // llParent is bound only for its click, since the holder keeps no field for it.
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openTopicDetiail'");
    llParentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTopicDetiail();
      }
    });
  }

  @Override
  public void unbind() {
    TopicMessageAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvComment = null;
    target.sdvHead = null;

    // Removing the listeners drops the anonymous classes' references to the holder.
    sdvHeadClickView.setOnClickListener(null);
    sdvHeadClickView = null;
    llParentClickView.setOnClickListener(null);
    llParentClickView = null;
  }
}
