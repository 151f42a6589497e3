/*
 * Wraps PopupWindow so each pop-up inflates its own layout, binds its views with ButterKnife and
 * can dim the hosting activity while it is shown. Subclasses supply only the layout id, and the
 * constructor inflates it, binds it and sets up dismissal on outside touches. Each show override
 * (the three showAsDropDown overloads and showAtLocation) first calls showAndDark, and dismiss
 * undoes the dimming, so the activity's alpha follows the window. Whenever dimming is used the
 * context must be an Activity, because both dimming paths cast it.
 */
package com.obravia.exmuseum.controller.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

public abstract class BasesPopUpWindow extends PopupWindow {
    private Context context;
    private View contentView;
    private boolean isOutsideClickDismiss = false;
    private boolean isOUsideDark = false;

    /**
     * getContentLayoutId runs here, before the subclass's own field initializers, so it must
     * return a constant; fields filled by ButterKnife.bind must have no initializer, or it would
     * overwrite them with null.
     */
    public BasesPopUpWindow(final Context context, boolean isOutsideClickDismiss) {
        this.context = context;
        this.isOutsideClickDismiss = isOutsideClickDismiss;
        contentView = LayoutInflater.from(context).inflate(getContentLayoutId(), null);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        this.setFocusable(true);
        // An empty drawable gives the window a non-null background without drawing anything.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setOutsideClickDismiss(isOutsideClickDismiss);
    }

    private boolean showDark;

    public void setShowDark(boolean showDark) {
        this.showDark = showDark;
    }

    public abstract int getContentLayoutId();

    public BasesPopUpWindow(Context context) {
        this(context, false);
    }


    public void setOutsideDark() {
        // Dims the whole activity window to 30% opacity; the flag tells dismiss to restore full
        // opacity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.3f;
        ((Activity) context).getWindow().setAttributes(lp);
        isOUsideDark = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (isOUsideDark) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity) context).getWindow().setAttributes(lp);
        }

    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return context;
    }

    public void setOutsideClickDismiss(boolean isOutsideClickDismiss) {
        this.isOutsideClickDismiss = isOutsideClickDismiss;
        if (isOutsideClickDismiss) {
            // ACTION_OUTSIDE reaches this interceptor because outside touches are enabled;
            // returning true consumes it after dismissing, and every other event returns false for
            // normal handling.
            this.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (isShowing()) {
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            setTouchInterceptor(null);
        }
    }

    /**
     * 显示在window中全屏上
     */
    public void showFullWindow(View rootView) {
        // These sizes persist for later shows of the same window; showAtLocation is the override,
        // so showDark still applies.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor) {
        showAndDark();
        super.showAsDropDown(anchor);
    }

    private void showAndDark() {
        if (showDark) {
            setOutsideDark();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        showAndDark();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showAndDark();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showAndDark();
        super.showAtLocation(parent, gravity, x, y);
    }
}
