/*
 * Adds touch tracking to ExRecyclerView: on each press it records where the finger went down, asks
 * the parent not to intercept the gesture, and marks a touch as in progress until release or
 * cancel, which isTouching reports.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeExRecyclerView extends ExRecyclerView {

    public HomeExRecyclerView(Context context) {
        super(context);
    }

    public HomeExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isTouch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass handles the event first; its result is ignored and true is returned for
        // every event, so this view claims each touch stream it receives.
        super.dispatchTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);

                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                break;
        }
        return true;
    }

    public boolean isTouching() {
        return isTouch;
    }

    private float downX;
    private float downY;

    private final int COUNT = 3;

    private int curCount = -1;

    private int curX = 0;
    private int curY = 0;
}
