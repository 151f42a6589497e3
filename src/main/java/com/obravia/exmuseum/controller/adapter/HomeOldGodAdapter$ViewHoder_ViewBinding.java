/*
 * Connects a HomeOldGodAdapter.ViewHoder to its item layout. Required views are looked up by id
 * and stored on the holder, and rlParent gets a click listener that calls
 * openOldGoodDetailActivity. unbind clears the fields and detaches that listener; it may run once,
 * and a second call throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeOldGodAdapter$ViewHoder_ViewBinding implements Unbinder {
  private HomeOldGodAdapter.ViewHoder target;

  /**
   * Holds rlParent apart from the holder's field so unbind can remove its listener after nulling
   * the holder.
   */
  private View rlParentClick;

  public HomeOldGodAdapter$ViewHoder_ViewBinding(final HomeOldGodAdapter.ViewHoder target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tvAuthor, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    // One lookup serves both the field and the click target; castView throws if rlParent is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlParent, "field 'rlParent' and method 'openOldGoodDetailActivity'");
    target.rlParent = Utils.castView(view, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    rlParentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openOldGoodDetailActivity();
      }
    });
  }

  @Override
  public void unbind() {
    HomeOldGodAdapter.ViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.rlParent = null;

    rlParentClick.setOnClickListener(null);
    rlParentClick = null;
  }
}
