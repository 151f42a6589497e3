/*
 * Rescales every attached child after each completed layout and after each scroll along either
 * axis, so sizes track positions as items move. The scale comes from the distance between a
 * child's decorated centre and the parent's centre along the orientation axis, and
 * getCenterVisiblePosition uses the same distance to pick its item.
 */
package com.obravia.exmuseum.widget.picturegallery;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery LinearLayoutManager: after each layout and scroll, items shrink with their distance from
 * the centre line, full size at the centre and MIN_SCALE from one item width away.
 */
public class GalleryLayoutManager extends LinearLayoutManager {
    private static final float MIN_SCALE = 0.85f;

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scrolls first so the scales use the new positions; the consumed distance is returned as
        // is.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private float distanceToCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            // Decorated edges are used, so decoration insets count toward a child's centre.
            return Math.abs(getWidth() / 2f - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f);
        }
        return Math.abs(getHeight() / 2f - (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f);
    }

    private void scaleChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
            // Distance in item sizes, capped at 1; a zero size gives full scale instead of
            // dividing by zero. A 200 px item 50 px off centre: fraction 0.25, scale 1 − 0.15 ×
            // 0.25 = 0.9625.
            float fraction = size == 0 ? 0 : Math.min(1f, distanceToCenter(child) / size);
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * Position of the item nearest the centre line, -1 without items.
     */
    public int getCenterVisiblePosition() {
        View nearest = null;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = distanceToCenter(child);
            // Strict comparison keeps the lower child index on a tie.
            if (distance < min) {
                min = distance;
                nearest = child;
            }
        }
        return nearest == null ? RecyclerView.NO_POSITION : getPosition(nearest);
    }
}
