/*
 * Binds the views of one ArchiveRecyclerAdapter.ViewHolder item layout to the holder's fields and
 * sends three click targets to its methods. Thirteen views are only looked up and cast to their
 * field types. ivReported, llParent and llThemPage get debounced click listeners and are kept in
 * fields of this class, so unbind can detach them. unbind clears the holder's fields and those
 * listeners, and can run only once.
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

public class ArchiveRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is null after unbind, which makes a second unbind throw.
   */
  private ArchiveRecyclerAdapter.ViewHolder target;

  private View view2131231089;

  private View view2131231194;

  private View view2131231231;

  /**
   * source is the item view. Every lookup is required, so a layout lacking any of these ids, or
   * holding a view of another type, fails here with an exception naming the field or method.
   */
  public ArchiveRecyclerAdapter$ViewHolder_ViewBinding(final ArchiveRecyclerAdapter.ViewHolder target,
                                                       View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tvUpdate, "field 'tvUpdate'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.ivConstellation = Utils.findRequiredViewAsType(source, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.articleCountTv = Utils.findRequiredViewAsType(source, R.id.article_count_tv, "field 'articleCountTv'", TextView.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FlowLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", SimpleDraweeView.class);
    // The clicked view is handed to reported, which uses it as the anchor for its popup window.
    view = Utils.findRequiredView(source, R.id.ivReported, "method 'reported'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reported(p0);
      }
    });
    // A click anywhere on the llParent container opens the item detail. llThemPage is a separate
    // region that opens the author page.
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openDetail'");
    view2131231194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetail();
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
    ArchiveRecyclerAdapter.ViewHolder target = this.target;
    // The field is cleared before the views, so unbind works only once.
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
    target.ivMedal = null;

    // The listeners capture the holder. Removing them keeps detached item views from holding it.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
    view2131231194.setOnClickListener(null);
    view2131231194 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
  }
}
