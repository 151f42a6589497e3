/*
 * Connects a RecommendFragment.HeadView to the views under a layout root. The constructor looks up
 * each required view by id, casts it and stores it in the HeadView's fields. It also attaches a
 * debounced click handler to the right-hand image that calls openMoreOldGoodsActivity. unbind
 * reverses this by nulling the fields and detaching the listener, and it may be called only once.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.AutoScrollViewPager;
import com.obravia.exmuseum.widget.HomeRecyclerView;
import com.obravia.exmuseum.widget.ImageViewIndicator;

public class RecommendFragment$HeadView_ViewBinding implements Unbinder {
  private RecommendFragment.HeadView target;

  /**
   * Kept apart from the target's field so that unbind can still detach the click listener after
   * the target's fields have been nulled.
   */
  private View sdvRightOldGoodsView;

  public RecommendFragment$HeadView_ViewBinding(final RecommendFragment.HeadView target, View source) {
    this.target = target;

    View view;
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", AutoScrollViewPager.class);
    target.lineIndicator = Utils.findRequiredViewAsType(source, R.id.lineIndicator, "field 'lineIndicator'", ImageViewIndicator.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    target.llExmuseumHead = Utils.findRequiredViewAsType(source, R.id.llExmuseumHead, "field 'llExmuseumHead'", LinearLayout.class);
    target.sdvLeftArchive = Utils.findRequiredViewAsType(source, R.id.sdvLeftArchive, "field 'sdvLeftArchive'", SimpleDraweeView.class);
    // The right image is looked up and cast in two steps because the same view is needed both as a
    // field and to receive the click listener.
    view = Utils.findRequiredView(source, R.id.sdvRightOldGoods, "field 'sdvRightOldGoods' and method 'openMoreOldGoodsActivity'");
    target.sdvRightOldGoods = Utils.castView(view, R.id.sdvRightOldGoods, "field 'sdvRightOldGoods'", SimpleDraweeView.class);
    sdvRightOldGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoreOldGoodsActivity();
      }
    });
    target.llSmaller = Utils.findRequiredViewAsType(source, R.id.llSmaller, "field 'llSmaller'", LinearLayout.class);
    target.rvHomeTag = Utils.findRequiredViewAsType(source, R.id.rvHomeTag, "field 'rvHomeTag'", HomeRecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment.HeadView target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.lineIndicator = null;
    target.flBanner = null;
    target.llExmuseumHead = null;
    target.sdvLeftArchive = null;
    target.sdvRightOldGoods = null;
    target.llSmaller = null;
    target.rvHomeTag = null;

    // This clears whatever listener the view holds at this moment, including one the fragment set
    // later. After it, the view keeps no listener that points back at the header.
    sdvRightOldGoodsView.setOnClickListener(null);
    sdvRightOldGoodsView = null;
  }
}
