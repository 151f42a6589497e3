/*
 * Fresco image view that joins skin switching from the skin-support library. The background helper
 * reads the background attributes when the view is built, and applySkin reapplies them from the
 * current skin.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinSimpleDrawwView extends SimpleDraweeView implements SkinCompatSupportable {
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    public SkinSimpleDrawwView(Context context) {
        this(context, null);
    }

    public SkinSimpleDrawwView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinSimpleDrawwView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        mBackgroundTintHelper.applySkin();
    }
}
