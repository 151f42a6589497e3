/*
 * Draws a pill-shaped switch from one boolean and drives every state change through setChecked: a
 * click calls toggle, which calls setChecked with the opposite value. setChecked drops calls that
 * change nothing, redraws, and queues the listener call on the view's message queue; measuring
 * uses a fixed default size that the parent's spec can override.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * Switch toggled by a tap. A change is reported in a posted message, to the listener set at the
 * moment of the change: setChecked before setting a listener reports nothing, and a listener that
 * flips another switch finishes its own work before that switch's listener runs.
 */
public class SwitchButton extends View implements Checkable {
    private static final int COLOR_ON = Color.parseColor("#FFD33C");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize takes the 50 × 30 dp default for an unspecified spec, the smaller of default
        // and limit for AT_MOST, and the given size for EXACTLY; at density 3 the default is 150 ×
        // 90 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height makes the track ends semicircles; the knob uses the same radius less
        // h/15, so a 90 px high view gets a 45 px track radius and a 39 px knob.
        float radius = h / 2;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The knob sits on the right when checked.
        float margin = h / 15;
        float cx = checked ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - margin, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the current value redraw nothing and post nothing.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Copied to finals so the queued message reports this change to this listener, even if the
        // field or the state changes before it runs.
        final OnCheckedChangeListener listener = onCheckedChangeListener;
        final boolean value = checked;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCheckedChanged(SwitchButton.this, value);
                }
            });
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }
}
