/*
 * Draws one short rounded bar per ViewPager page and marks the selected page by making its bar
 * taller. setViewPager builds the bars from the adapter's count, rebuilds them on every adapter
 * data change, and on each page selection resets all bars to the base height before stretching the
 * chosen one. No padding mapping is done, so the page position indexes the bar list directly.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.obravia.exmuseum.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Android LinearLayout ViewPager IndicatorGroup view
 */

public class LineIndicator extends LinearLayout {
    private ViewPager viewPager;

    /**
     * Sizes are read once per instance from dimension resources in whichever constructor runs:
     * bars are ITEM_WIDTH wide, ITEM_HEIGHT tall at rest and ITEM_MAX_HEIGHT tall when selected,
     * with MARGIN on every side.
     */
    private final int ITEM_HEIGHT;
    private final int ITEM_MAX_HEIGHT;
    private final int ITEM_WIDTH;
    private final int MARGIN;

    /**
     * One bar per adapter page, in page order; initItems rebuilds it whole.
     */
    private List<View> items;


    public LineIndicator(Context context) {
        super(context);
        ITEM_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_6);
        ITEM_MAX_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_13);
        ITEM_WIDTH = getContext().getResources().getDimensionPixelSize(R.dimen.space_4);
        MARGIN = getContext().getResources().getDimensionPixelSize(R.dimen.space_2);
        this.items = new ArrayList<>();
        init();
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        ITEM_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_6);
        ITEM_MAX_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_13);
        ITEM_WIDTH = getContext().getResources().getDimensionPixelSize(R.dimen.space_4);
        MARGIN = getContext().getResources().getDimensionPixelSize(R.dimen.space_2);
        this.items = new ArrayList<>();
        init();
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ITEM_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_6);
        ITEM_MAX_HEIGHT = getContext().getResources().getDimensionPixelSize(R.dimen.space_13);
        ITEM_WIDTH = getContext().getResources().getDimensionPixelSize(R.dimen.space_4);
        MARGIN = getContext().getResources().getDimensionPixelSize(R.dimen.space_2);
        this.items = new ArrayList<>();
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
    }


    /**
     * The pager must already have its adapter, which is read at once here and again on every data
     * change.
     */
    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;

        initItems(viewPager);
        viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                initItems(viewPager);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Used as is, so it must be below the bar count; this holds while the bars match
                // the adapter's count.
                int len = position;


                for (View view : items) {
                    // The existing LayoutParams object is changed and passed back through
                    // setLayoutParams, which requests a new layout so the height change shows.
                    LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                    params.height = ITEM_HEIGHT;
                    view.setLayoutParams(params);
                }

                LinearLayout.LayoutParams  params = (LayoutParams) items.get(len).getLayoutParams();
                params.height = ITEM_MAX_HEIGHT;
                items.get(len).setLayoutParams(params);
            }
        });

    }

    /**
     * Clears the list and the child views together so both stay in step. No bar is stretched here,
     * so all start at ITEM_HEIGHT until the first page selection.
     */
    private void initItems(ViewPager viewPager) {
        this.items.clear();
        removeAllViews();

        int count = viewPager.getAdapter().getCount();

        for (int i = 0; i < count; i++) {
            View item = createItem();
            this.items.add(item);
            addView(item);
        }
    }

    private View createItem() {
        View view = new View(getContext());
        // Bars start at base height; later only their height changes, never width or margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT);
        params.setMargins(MARGIN, MARGIN, MARGIN, MARGIN);
        view.setLayoutParams(params);

        view.setBackgroundResource(R.drawable.bg_radius_e1e7eb);
        return view;
    }

}
