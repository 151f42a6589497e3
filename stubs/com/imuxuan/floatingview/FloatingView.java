// Stand-in for imuxuan FloatingView's com.imuxuan.floatingview.FloatingView: one floating view,
// set with customView(), shown above the content of whichever activity it is attached to.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView view;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView customView(FloatingMagnetView view) {
        this.view = view;
        return this;
    }

    /** Moves the view into the activity's content frame (bottom left at first). */
    public FloatingView attach(Activity activity) {
        FrameLayout container = container(activity);
        if (view == null || container == null || view.getParent() == container) {
            return this;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        }
        container.addView(view);
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = container(activity);
        if (view != null && container != null && view.getParent() == container) {
            container.removeView(view);
        }
        return this;
    }

    private static FrameLayout container(Activity activity) {
        return activity == null ? null : activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
