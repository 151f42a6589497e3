/*
 * Attaches a UserSearchAdapter.UserViewHolder to its row through ButterKnife. The constructor
 * finds the head image, name and detail views by id and stores them in the holder's fields. It
 * also puts a debouncing click listener on llParent that calls openThem. unbind may run only once;
 * it nulls the fields and removes that listener.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class UserSearchAdapter$UserViewHolder_ViewBinding implements Unbinder {
  private UserSearchAdapter.UserViewHolder target;

  /**
   * Held so unbind can detach the row's click listener; the holder keeps no field for llParent.
   */
  private View llParentClickView;

  public UserSearchAdapter$UserViewHolder_ViewBinding(final UserSearchAdapter.UserViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or belongs to another
    // view type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openThem'");
    llParentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
  }

  @Override
  public void unbind() {
    UserSearchAdapter.UserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUserName = null;
    target.tvDetail = null;

    // Clearing the listener releases the anonymous class's reference to the holder.
    llParentClickView.setOnClickListener(null);
    llParentClickView = null;
  }
}
