/*
 * Connects SearchHomeActivity's annotated fields and click methods to views in its layout and
 * later tears them down. The constructor looks up each required view under source, writes it into
 * the target's fields and installs debouncing click listeners that call selectStory, selectUser
 * and finish. The click views are also kept here so unbind can remove their listeners. unbind may
 * run once: it clears the target's fields and the listeners, and a second call throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  private SearchHomeActivity target;

  private View ivBackView;
  private View flStoryView;
  private View flUserView;

  public SearchHomeActivity_ViewBinding(SearchHomeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.flStory, "field 'flStory' and method 'selectStory'");
    target.flStory = Utils.castView(view, R.id.flStory, "field 'flStory'", FrameLayout.class);
    flStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.flUser, "field 'flUser' and method 'selectUser'");
    target.flUser = Utils.castView(view, R.id.flUser, "field 'flUser'", FrameLayout.class);
    flUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectUser();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finish'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    SearchHomeActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flStory = null;
    target.flUser = null;
    target.viewPager = null;
    target.etSearch = null;
    target.progressBar = null;

    flStoryView.setOnClickListener(null);
    flStoryView = null;
    flUserView.setOnClickListener(null);
    flUserView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
