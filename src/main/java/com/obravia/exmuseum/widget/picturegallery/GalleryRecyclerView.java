package com.obravia.exmuseum.widget.picturegallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for GalleryLayoutManager: fling speed is halved, so one swipe passes only a few
 * items before the SnapHelper settles on one.
 */
public class GalleryRecyclerView extends RecyclerView {
    private static final float FLING_FACTOR = 0.5f;

    public GalleryRecyclerView(Context context) {
        super(context);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_FACTOR), (int) (velocityY * FLING_FACTOR));
    }
}
