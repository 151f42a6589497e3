/*
 * Connects the views of the home head layout to the fields of
 * HomeArchiveViewPagerFragment.HeadView and sends taps on the right image to
 * openMoreOldGoodsActivity. The constructor looks up each view by id in the inflated source view,
 * and unbind later clears the same fields and detaches the click listener. Run the constructor
 * once before unbind, and call unbind no more than once.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.AutoScrollViewPager;
import com.obravia.exmuseum.widget.ImageViewIndicator;

public class HomeArchiveViewPagerFragment$HeadView_ViewBinding implements Unbinder{
    private HomeArchiveViewPagerFragment.HeadView target;

    /**
     * Holds the clickable view apart from the target field, so unbind can still detach its
     * listener after the target reference is dropped.
     */
    private View sdvRightOldGoodsView;

    public HomeArchiveViewPagerFragment$HeadView_ViewBinding(final HomeArchiveViewPagerFragment.HeadView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type. The quoted text only names the
        // field in that error.
        target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vpBanner, "field 'vpBanner'", AutoScrollViewPager.class);
        target.lineIndicator = Utils.findRequiredViewAsType(source, R.id.lineIndicator, "field 'lineIndicator'", ImageViewIndicator.class);
        // The field called llBanner is bound to the id flBanner and is a FrameLayout.
        target.llBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'llBanner'", FrameLayout.class);
        target.llExmuseumHead = Utils.findRequiredViewAsType(source, R.id.llExmuseumHead, "field 'llExmuseumHead'", LinearLayout.class);
        target.sdvLeftArchive = Utils.findRequiredViewAsType(source, R.id.sdvLeftArchive, "field 'sdvLeftArchive'", SimpleDraweeView.class);
        // Lookup and cast are done in two steps so the raw view can also receive the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.sdvRightOldGoods, "field 'sdvRightOldGoods' and method 'openMoreOldGoodsActivity'");
        target.sdvRightOldGoods = Utils.castView(view, R.id.sdvRightOldGoods, "field 'sdvRightOldGoods'", SimpleDraweeView.class);
        sdvRightOldGoodsView = view;
        // The debouncing listener turns a burst of rapid taps into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openMoreOldGoodsActivity();
            }
        });
        target.llSmaller = Utils.findRequiredViewAsType(source, R.id.llSmaller, "field 'llSmaller'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeArchiveViewPagerFragment.HeadView target = this.target;
        // A second unbind throws here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpBanner = null;
        target.lineIndicator = null;
        target.llBanner = null;
        target.llExmuseumHead = null;
        target.sdvLeftArchive = null;
        target.sdvRightOldGoods = null;
        target.llSmaller = null;

        // Detaching the listener stops the view from keeping the target reachable through the
        // anonymous class.
        sdvRightOldGoodsView.setOnClickListener(null);
        sdvRightOldGoodsView = null;
    }
}
