package com.obravia.exmuseum.widget;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Square wall: a horizontally scrolling grid of spanCount rows. With setInitLayoutCenter(true) the
 * middle column is scrolled to the centre after the first layout with data; with
 * setAutoSelect(true) the column nearest the centre is brought to the centre whenever scrolling stops.
 */
public class SquareLayoutManager extends GridLayoutManager {
    private boolean initLayoutCenter;
    private boolean autoSelect;
    private boolean centered;
    private RecyclerView recyclerView;

    public SquareLayoutManager(int spanCount) {
        // LinearLayoutManager's constructor does not use the context.
        super(null, spanCount, HORIZONTAL, false);
    }

    public void setInitLayoutCenter(boolean initLayoutCenter) {
        this.initLayoutCenter = initLayoutCenter;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!initLayoutCenter || centered || state.getItemCount() == 0 || getChildCount() == 0 || recyclerView == null) {
            return;
        }
        centered = true;
        int middle = state.getItemCount() / 2;
        final int column = middle - middle % getSpanCount();
        final int offset = (getWidth() - getDecoratedMeasuredWidth(getChildAt(0))) / 2;
        // No layout may be requested during layout, so it is posted.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToPositionWithOffset(column, offset);
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (!autoSelect || state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null) {
            return;
        }
        float center = getWidth() / 2f;
        int dx = 0;
        float min = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center;
            if (Math.abs(distance) < min) {
                min = Math.abs(distance);
                dx = Math.round(distance);
            }
        }
        if (dx != 0) {
            recyclerView.smoothScrollBy(dx, 0);
        }
    }
}
