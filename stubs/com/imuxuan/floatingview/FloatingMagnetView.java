// Stand-in for imuxuan FloatingView's com.imuxuan.floatingview.FloatingMagnetView: a floating
// FrameLayout that can be dragged around its parent and, when let go, slides to the nearer side.
package com.imuxuan.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    private final int touchSlop;
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    /**
     * Only this three-argument constructor exists in this stub, so the view cannot be inflated
     * from layout XML, which needs a (Context, AttributeSet) constructor; the library's
     * FloatingMagnetView offers that one and a Context-only one as well.
     */
    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            startX = getX();
            startY = getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = Math.hypot(ev.getRawX() - downRawX, ev.getRawY() - downRawY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                float x = startX + ev.getRawX() - downRawX, y = startY + ev.getRawY() - downRawY;
                if (parent != null) {
                    x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                    y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                }
                setX(x);
                setY(y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveToEdge();
                break;
            default:
                break;
        }
        return true;
    }

    /** Slides to the left or right edge of the parent, whichever is nearer. */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent != null) {
            boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
            animate().x(left ? 0 : parent.getWidth() - getWidth()).setDuration(250).start();
        }
    }
}
