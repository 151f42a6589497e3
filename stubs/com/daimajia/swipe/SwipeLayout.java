// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout. As in the library's layouts,
// the last child is the surface and the children before it lie underneath at the right edge: a
// horizontal drag to the left slides the surface open to show them, and a release past half-way
// opens it fully, otherwise it closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private boolean clickToClose;
    private boolean dragging;
    private float downX, downY, startTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** When set, a tap on the open surface closes it instead of reaching the surface. */
    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** Width of the widest view underneath: how far the surface opens. */
    private int dragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getWidth());
        }
        return distance;
    }

    private boolean isOpen() {
        return getChildCount() > 0 && surface().getTranslationX() < 0;
    }

    private void open() {
        if (getChildCount() > 0) {
            surface().animate().translationX(-dragDistance()).setDuration(200).start();
        }
    }

    public void close() {
        close(true);
    }

    /** Closes with the slide animation, or at once when not smooth. */
    public void close(boolean smooth) {
        if (getChildCount() == 0) {
            return;
        }
        surface().animate().cancel();
        if (smooth) {
            surface().animate().translationX(0).setDuration(200).start();
        } else {
            surface().setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = getChildCount() > 0 ? surface().getTranslationX() : 0;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                if (clickToClose && isOpen() && ev.getX() < surface().getRight() + surface().getTranslationX()) {
                    close();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    surface().setTranslationX(Math.max(-dragDistance(), Math.min(0, startTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (surface().getTranslationX() < -dragDistance() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (clickToClose && isOpen()) {
                    close();
                }
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }
}
