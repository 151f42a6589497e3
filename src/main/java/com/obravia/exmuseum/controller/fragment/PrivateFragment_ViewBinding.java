/*
 * Looks up eleven views of a PrivateFragment by id in the given root and wires four clickable
 * views to its handlers (openMyStoryListActivity, showSharPePassword, forgetPattern,
 * openSetPattern). The constructor does all of this at once, and unbind undoes it. Every lookup is
 * required, so a layout missing any id, or holding the wrong view type, fails while the binding is
 * being built rather than later. The four clicked views are also kept in private fields so unbind
 * can detach their listeners. After unbind the target is gone, so a second unbind throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.CircleIndicator;

import me.zhanghai.android.patternlock.PatternView;

public class PrivateFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared; unbind checks it first.
   */
  private PrivateFragment target;

  /**
   * Holds the clickable view so unbind can remove its listener, because the listener captures the
   * fragment.
   */
  private View view2131230860;

  private View view2131230849;

  private View view2131230908;

  private View view2131230743;

  public PrivateFragment_ViewBinding(final PrivateFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException naming the field if the id is
    // absent or the view is not of the given class.
    target.patternView = Utils.findRequiredViewAsType(source, R.id.patternView, "field 'patternView'", PatternView.class);
    target.llPatternView = Utils.findRequiredViewAsType(source, R.id.llPatternView, "field 'llPatternView'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    target.llGoPattern = Utils.findRequiredViewAsType(source, R.id.llGoPattern, "field 'llGoPattern'", LinearLayout.class);
    target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
    target.flLogin = Utils.findRequiredViewAsType(source, R.id.flLogin, "field 'flLogin'", FrameLayout.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // The view is fetched untyped first because it serves two uses: it is cast for the ivEdit
    // field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.ivEdit, "field 'ivEdit' and method 'openMyStoryListActivity'");
    target.ivEdit = Utils.castView(view, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    view2131230860 = view;
    // DebouncingOnClickListener drops further clicks until its posted re-enable runs, so a rapid
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMyStoryListActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUnlock, "field 'ivUnlock' and method 'showSharPePassword'");
    target.ivUnlock = Utils.castView(view, R.id.ivUnlock, "field 'ivUnlock'", ImageView.class);
    view2131230908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSharPePassword();
      }
    });
    // tvForget gets no fragment field; only its listener is bound, so view2131230849 is the sole
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'forgetPattern'");
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPattern();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPattern, "method 'openSetPattern'");
    view2131230743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSetPattern();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the guard
    // above.
    this.target = null;

    target.patternView = null;
    target.llPatternView = null;
    target.tvError = null;
    target.viewPager = null;
    target.rlParent = null;
    target.llGoPattern = null;
    target.flNoData = null;
    target.flLogin = null;
    target.indicator = null;
    target.ivEdit = null;
    target.ivUnlock = null;

    // Clearing the listeners breaks the view-to-fragment reference held by each anonymous
    // listener, so the views no longer keep the fragment reachable.
    view2131230860.setOnClickListener(null);
    view2131230860 = null;
    view2131230908.setOnClickListener(null);
    view2131230908 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230743.setOnClickListener(null);
    view2131230743 = null;
  }
}
