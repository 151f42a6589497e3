/*
 * Connects an ExmuseumFragment to its inflated views: bind looks up each view by id in source,
 * casts it into the matching fragment field and makes clicks on the retry button call tryAgain,
 * while unbind clears the same eleven fields. bind must run before the fragment touches any of
 * these fields, since they stay null until then.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obravia.exmuseum.R;

public class ExmuseumFragment$$ViewBinder<T extends ExmuseumFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws rather than returning null when an id is missing from source, and
     * the quoted text names the field in that error. A layout lacking any of these ids therefore
     * stops binding at that point.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.llOld, "field 'llOld'");
        target.llOld = finder.castView(view, R.id.llOld, "field 'llOld'");
        view = finder.findRequiredView(source, R.id.llHot, "field 'llHot'");
        target.llHot = finder.castView(view, R.id.llHot, "field 'llHot'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.flNoData, "field 'flNoData'");
        target.flNoData = finder.castView(view, R.id.flNoData, "field 'flNoData'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.appbarLayout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbarLayout, "field 'appbarLayout'");
        view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
        target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
        view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.llTop, "field 'llTop'");
        // This message names both a field and a method because the one view feeds the btnTryAgain
        // field and also drives the tryAgain click handler.
        view = finder.findRequiredView(source, R.id.btnTryAgain, "field 'btnTryAgain' and method 'tryAgain'");
        target.btnTryAgain = finder.castView(view, R.id.btnTryAgain, "field 'btnTryAgain'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap calls tryAgain once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.tryAgain();
          }
        });
        view = finder.findRequiredView(source, R.id.flNoNetWork, "field 'flNoNetWork'");
        target.flNoNetWork = finder.castView(view, R.id.flNoNetWork, "field 'flNoNetWork'");
      }

  /**
   * Clears every field that bind set, so the fragment no longer holds the destroyed views. The
   * click listener stays on the view object itself.
   */
  @Override public void unbind(T target) {
    target.llOld = null;
    target.llHot = null;
    target.listView = null;
    target.flNoData = null;
    target.refreshLayout = null;
    target.appbarLayout = null;
    target.coordinatorLayout = null;
    target.nestedScrollView = null;
    target.llTop = null;
    target.btnTryAgain = null;
    target.flNoNetWork = null;
  }
}
