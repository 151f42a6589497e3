// Stand-in for Android-PickerView's com.bigkoo.pickerview.lib.WheelView: a column of the adapter's
// items with the current one in the middle of five rows. A vertical drag moves the current item by
// the rows dragged (up for later items), and a change is reported to the OnItemSelectedListener.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Accepts only a NumericWheelAdapter, while the library's WheelView takes any WheelAdapter.
 */
public class WheelView extends View {
    private static final int ROWS = 5;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private OnItemSelectedListener listener;
    private float downY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && getHeight() > 0) {
            // The wheel stays still during the drag and jumps by the rounded number of rows only
            // on release, with no fling or scrolling animation, unlike the library's WheelView.
            int item = currentItem + Math.round((downY - event.getY()) / (getHeight() / (float) ROWS));
            item = Math.max(0, Math.min(adapter.getItemsCount() - 1, item));
            if (item != currentItem) {
                setCurrentItem(item);
                if (listener != null) listener.onItemSelected(item);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) return;
        float row = getHeight() / (float) ROWS;
        for (int i = -ROWS / 2; i <= ROWS / 2; i++) {
            int item = currentItem + i;
            if (item < 0 || item >= adapter.getItemsCount()) continue;
            paint.setColor(i == 0 ? 0xFF333333 : 0xFFAAAAAA);
            float y = (i + ROWS / 2 + 0.5f) * row - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(item)), getWidth() / 2f, y, paint);
        }
    }
}
