/*
 * Base for the custom toolbars. The constructor stores the context as the activity and calls the
 * subclass's init(), which inflates and binds a layout through setContentView. It then attaches a
 * skin helper, which applySkin uses to re-tint the background.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public abstract class BaseToolbar<T extends BaseActivity> extends Toolbar implements SkinCompatSupportable {
    private T activity;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        try {
            activity = (T) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs before the skin helper exists. Because init() is called from this constructor,
        // subclass field initializers run only after it returns.
        init();

        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);


    }


    public abstract void init();

    public T getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = (T) activity;
    }

    /**
     * Zeroed insets let the layout reach the toolbar's edges. Binding must follow inflation
     * because views are found by id among the newly attached children.
     */
    public void setContentView(int layoutResID) {
        setContentInsetsRelative(0, 0);
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void applySkin() {

        // Guards against a call made before the constructor has assigned the helper.
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }
}
