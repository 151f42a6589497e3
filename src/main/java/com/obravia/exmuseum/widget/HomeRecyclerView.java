/*
 * RecyclerView that claims every gesture reaching it: on ACTION_DOWN it asks its parent not to
 * intercept, it always reports the event handled, and isTouching tells whether a finger is down.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeRecyclerView extends RecyclerView {

    private float downX;
    private float downY;
    private final int COUNT = 3;
    private int curCount = -1;
    private int curX = 0;
    private int curY = 0;
    private boolean isTouch;

    public HomeRecyclerView(Context context) {
        super(context);
    }

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first, so the list handles each event before the touch flag changes.
        super.dispatchTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                // Stays true until ACTION_UP or ACTION_CANCEL arrives.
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
}
