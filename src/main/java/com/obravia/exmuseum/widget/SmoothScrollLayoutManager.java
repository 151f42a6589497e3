/*
 * Swaps LinearLayoutManager's smooth scroll for a LinearSmoothScroller with a fixed time per inch
 * that ends with the target item at the start edge.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smoothScrollToPosition is slower and aligns the target to the start.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per inch scrolled; the framework default is 25.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    public SmoothScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel is milliseconds per inch over pixels per inch: at 480
                // dpi, 100 / 480 ≈ 0.21 ms per pixel, so 960 pixels take about 200 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                // Both axes snap to start, so the alignment holds in either orientation.
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        // A new scroller is built per call; startSmoothScroll stops any smooth scroll already
        // running.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
