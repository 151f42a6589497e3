/*
 * Connects ExmuseumFragment to its layout through ButterKnife: the ViewPager and header row go
 * into the fragment's fields, the four header containers all call tagClick, and the search icon
 * calls goSearch. unbind clears the fields and detaches every listener, and may run once per
 * binding.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ExmuseumFragment_ViewBinding implements Unbinder {
  private ExmuseumFragment target;

  private View llNewestTabView;
  private View llRecommendTabView;
  private View llFollowTabView;
  private View llOldGoodsTabView;
  private View ivSearchView;

  public ExmuseumFragment_ViewBinding(final ExmuseumFragment target, View source) {
    this.target = target;

    View view;
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
    target.llTopTag = Utils.findRequiredViewAsType(source, R.id.llTopTag, "field 'llTopTag'", LinearLayout.class);
    // The clicked view p0 is passed on so tagClick can switch on its id; each of the four headers
    // reuses this pattern.
    view = Utils.findRequiredView(source, R.id.llNewestTab, "method 'tagClick'");
    // The header containers are not fields of the fragment, so they are kept here only so that
    // unbind can detach their listeners.
    llNewestTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRecommendTab, "method 'tagClick'");
    llRecommendTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llFollowTab, "method 'tagClick'");
    llFollowTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOldGoodsTab, "method 'tagClick'");
    llOldGoodsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tagClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "method 'goSearch'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ExmuseumFragment target = this.target;
    // Throws on a second call because this.target is already null; the fragment's viewPage field
    // then being null is what updateSkin checks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;
    target.llTopTag = null;

    // Every listener set in the constructor is removed, so a late click on a detached view cannot
    // reach the fragment.
    llNewestTabView.setOnClickListener(null);
    llNewestTabView = null;
    llRecommendTabView.setOnClickListener(null);
    llRecommendTabView = null;
    llFollowTabView.setOnClickListener(null);
    llFollowTabView = null;
    llOldGoodsTabView.setOnClickListener(null);
    llOldGoodsTabView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
