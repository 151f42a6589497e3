/*
 * Wires a ViewHolder of ArchiveAdapter to its row layout. bind finds each view by id in source,
 * casts it to the field's declared type and stores it on the target. It then puts a click handler
 * on the report icon that forwards the tapped view to the holder's reported method. unbind later
 * clears the nine view fields.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obravia.exmuseum.R;

public class ArchiveAdapter$ViewHolder$$ViewBinder<T extends com.obravia.exmuseum.controller.adapter.ArchiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing from source, so a
    // layout without one of these views fails here instead of at first use. castView likewise
    // fails when the view's class doesn't fit the field.
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvUpdate, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tvUpdate, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tvHeardNum, "field 'tvHeardNum'");
    target.tvHeardNum = finder.castView(view, R.id.tvHeardNum, "field 'tvHeardNum'");
    view = finder.findRequiredView(source, R.id.tvCommentNum, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tvCommentNum, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.ivConstellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.ivConstellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    // The report icon has no field; its view is looked up only so the click handler can be
    // attached to it.
    view = finder.findRequiredView(source, R.id.ivReported, "method 'reported'");
    // The debouncing listener filters rapid repeated taps, so one burst of clicks opens reported
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.reported(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are nulled; the click listener set on the report icon stays attached to
    // that view.
    target.tvUserName = null;
    target.tvUpdate = null;
    target.image = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.ivConstellation = null;
    target.ivLike = null;
  }
}
