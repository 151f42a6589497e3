/*
 * Draws a row of dots for a ViewPager and redraws whenever the page changes or the adapter reports
 * a data change. setViewPager detaches both listeners from the previous pager and adapter before
 * attaching them to the new ones, so only one pair is ever registered. onDraw reads the page count
 * and the current page fresh on each draw.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Dot indicator for a ViewPager: one dot per page, centred, the current one white and the others
 * half transparent. The count follows the adapter; calling setViewPager again keeps only the last
 * pager's listeners.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * radius is 3 dp and gap is 8 dp, converted once with this view's density.
     */
    private final float radius;
    private final float gap;
    private ViewPager viewPager;
    private PagerAdapter adapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            invalidate();
        }
    };
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        // Unregistering first stops the old adapter from triggering redraws here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewPager = viewPager;
        // The adapter is read only here, so setViewPager must be called after the pager has its
        // adapter; otherwise no dots are drawn.
        adapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageListener);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        // Distance from the first dot's centre to the last: 5 pages at density 2 give radius 6 and
        // gap 16, so 4 * 28 = 112 px, and x starts 56 px left of the view's centre.
        float width = (count - 1) * (2 * radius + gap);
        float x = (getWidth() - width) / 2;
        float y = getHeight() / 2f;
        // A current index outside 0 to count-1 leaves every dot half transparent.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            // 0x80FFFFFF is white at about half opacity.
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * (2 * radius + gap), y, radius, paint);
        }
    }
}
