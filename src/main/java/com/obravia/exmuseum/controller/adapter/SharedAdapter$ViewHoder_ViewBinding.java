/*
 * Connects a SharedAdapter.ViewHoder to its card view. It assigns the holder's twelve view fields,
 * and it attaches debounced click listeners to two views: ivReported calls reported with the
 * tapped view, and llThemPage calls openThemPageActivity. Those two views are kept in fields,
 * because unbind has to detach their listeners after nulling the holder's fields. unbind may run
 * only once per binding.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

import org.apmem.tools.layouts.FlowLayout;

public class SharedAdapter$ViewHoder_ViewBinding implements Unbinder {
  private SharedAdapter.ViewHoder target;

  /**
   * The ivReported view, kept so that unbind can clear its listener.
   */
  private View view2131231089;

  /**
   * The llThemPage view, kept so that unbind can clear its listener.
   */
  private View view2131231231;

  public SharedAdapter$ViewHoder_ViewBinding(final SharedAdapter.ViewHoder target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    // The image and ivConstellation views are cast-checked as SimpleDraweeView. A plain ImageView
    // with these ids in the layout would fail here, when the holder is created.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.ivConstellation = Utils.findRequiredViewAsType(source, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.article_count_tv, "field 'articleCountTv'", TextView.class);
    // The flTag view must be the FlowLayout class from the apmem library, because initViewData
    // adds tag views to it.
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FlowLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    // The quoted description names the target method, and it appears in the error if ivReported is
    // missing.
    view = Utils.findRequiredView(source, R.id.ivReported, "method 'reported'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the report popup can be anchored to the icon.
        target.reported(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThemPage, "method 'openThemPageActivity'");
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPageActivity();
      }
    });
  }

  @Override
  public void unbind() {
    SharedAdapter.ViewHoder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvUpdate = null;
    target.image = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.ivConstellation = null;
    target.ivLike = null;
    target.articleCountTv = null;
    target.flTag = null;
    target.tvSex = null;

    // Each listener is removed before its field is dropped, so the views stop referencing the
    // holder.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
  }
}
