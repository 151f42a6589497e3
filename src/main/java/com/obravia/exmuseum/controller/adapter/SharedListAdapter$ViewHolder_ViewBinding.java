/*
 * Connects a SharedListAdapter.ViewHolder to its row view. It assigns eight TextView fields by id,
 * and each one must exist with the right type, or construction fails. No click listeners are
 * attached, so unlike the other bindings it keeps no view fields. unbind nulls the eight fields,
 * and it may be called only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SharedListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SharedListAdapter.ViewHolder target;

  public SharedListAdapter$ViewHolder_ViewBinding(SharedListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted description appears in the error if the id is missing from adapter_shared_list or
    // is not a TextView.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvArchiveName = Utils.findRequiredViewAsType(source, R.id.tvArchiveName, "field 'tvArchiveName'", TextView.class);
    target.tvArticleName = Utils.findRequiredViewAsType(source, R.id.tvArticleName, "field 'tvArticleName'", TextView.class);
    target.tvArticleCount = Utils.findRequiredViewAsType(source, R.id.tvArticleCount, "field 'tvArticleCount'", TextView.class);
    target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tvFollowCount, "field 'tvFollowCount'", TextView.class);
    target.tvLickCount = Utils.findRequiredViewAsType(source, R.id.tvLickCount, "field 'tvLickCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.tvActionCount = Utils.findRequiredViewAsType(source, R.id.tvActionCount, "field 'tvActionCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SharedListAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's references are cleared, so it no longer holds the row's views.
    target.tvDate = null;
    target.tvArchiveName = null;
    target.tvArticleName = null;
    target.tvArticleCount = null;
    target.tvFollowCount = null;
    target.tvLickCount = null;
    target.tvCommentCount = null;
    target.tvActionCount = null;
  }
}
