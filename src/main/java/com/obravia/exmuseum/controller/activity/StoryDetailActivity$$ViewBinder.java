/*
 * Connects StoryDetailActivity's views and click handlers to its inflated layout. bind looks up
 * each required view by id, fills the three view fields, and attaches click listeners that forward
 * to shared, previous and next on the target. unbind later clears the view fields.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class StoryDetailActivity$$ViewBinder<T extends StoryDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id; the quoted description names
        // the field or method in that error message.
        view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tvShared, "field 'tvShared'");
        target.tvShared = finder.castView(view, R.id.tvShared, "field 'tvShared'");
        view = finder.findRequiredView(source, R.id.img, "field 'img'");
        target.img = finder.castView(view, R.id.img, "field 'img'");
        view = finder.findRequiredView(source, R.id.llShared, "method 'shared'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap runs the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shared();
            }
        });
        view = finder.findRequiredView(source, R.id.ivPrevious, "method 'previous'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.previous();
            }
        });
        view = finder.findRequiredView(source, R.id.ivNext, "method 'next'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; the click listeners set in bind stay attached to their
        // views.
        target.tvContent = null;
        target.tvShared = null;
        target.img = null;
    }
}
