/*
 * Wires an ArchiveViewHolder to its row layout. The constructor looks up each required child view
 * by id and stores it in the holder's field. It also attaches click listeners to three views,
 * which call the holder's reported, openDetail and openThemPageActivity handlers. Those three
 * views are kept in fields here because the holder has no field for them and unbind needs them to
 * detach the listeners. unbind may run only once; it clears the holder's fields and the listeners
 * so the views stop referencing the holder.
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

public class RecommendAdapter$ArchiveViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private RecommendAdapter.ArchiveViewHolder target;

  private View viewIvReported;

  private View viewLlParent;

  private View viewLlThemPage;

  public RecommendAdapter$ArchiveViewHolder_ViewBinding(
      final RecommendAdapter.ArchiveViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception that names the field if the layout lacks that id or the view
    // has the wrong type, so a layout missing any of these views cannot be bound at all.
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
    // ivReported has no holder field, so only its listener is bound. The tapped view itself is
    // passed to reported so the popup can anchor on it.
    view = Utils.findRequiredView(source, R.id.ivReported, "method 'reported'");
    viewIvReported = view;
    // The debouncing listener suppresses a rapid second click, so a quick double tap triggers the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reported(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llParent, "method 'openDetail'");
    viewLlParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.llThemPage, "method 'openThemPageActivity'");
    viewLlThemPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPageActivity();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendAdapter.ArchiveViewHolder target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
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

    // Detaching matters because each anonymous listener captures the holder as target and would
    // otherwise keep it reachable from the views.
    viewIvReported.setOnClickListener(null);
    viewIvReported = null;
    viewLlParent.setOnClickListener(null);
    viewLlParent = null;
    viewLlThemPage.setOnClickListener(null);
    viewLlThemPage = null;
  }
}
