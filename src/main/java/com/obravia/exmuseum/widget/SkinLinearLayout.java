/*
 * Draws skin bitmaps behind a LinearLayout's children: a tiled background, a stretched top strip
 * and a bottom strip. onDraw runs after the view's own background and before the children are
 * drawn, so the children stay on top. The setters load bitmaps from drawable resources and store
 * them; resource id 0 clears a layer.
 */
package com.obravia.exmuseum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;

public class SkinLinearLayout extends LinearLayout {
    private Bitmap mBitmap;
    private Bitmap mTopBitmap;
    private Bitmap mBottomBitmap;

    public SkinLinearLayout(Context context) {
        this(context, null);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinearLayout skips onDraw by default; this makes the bitmap layers draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        if (mBitmap != null) {
            // REPEAT in both directions tiles the bitmap over the whole measured area.
            paint.setShader(new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        }
        if (mTopBitmap != null) {
            paint.setShader(null);
            // The top mask is stretched to the view's width but keeps its own height, starting at
            // the top edge.
            canvas.drawBitmap(mTopBitmap, new Rect(0, 0, mTopBitmap.getWidth(), mTopBitmap.getHeight()), new Rect(0, 0, getMeasuredWidth(), mTopBitmap.getHeight()), paint);
        }
        if (mBottomBitmap != null) {
            paint.setShader(null);
            // The bottom strip is aligned to the bottom edge. Example: a 40 px strip in a 500 px
            // view covers rows 460 to 500.
            int top = getMeasuredHeight() - mBottomBitmap.getHeight();
            canvas.drawBitmap(mBottomBitmap, new Rect(0, 0, mBottomBitmap.getWidth(), mBottomBitmap.getHeight()), new Rect(0, top, getMeasuredWidth(), top + mBottomBitmap.getHeight()), paint);
        }
    }

    public void setSkin(int res) {
        if (res != 0) {
            // The drawable must be a BitmapDrawable for this cast to work.
            mBitmap = ((BitmapDrawable) getResources().getDrawable(res)).getBitmap();
            invalidate();
        } else {
            mBitmap = null;
            invalidate();
        }
    }

    public void isDrawTopMask(boolean isDraw) {
        // The top mask is dropped while the night skin is active, even when isDraw is true.
        if (isDraw && !MyApplication.getInstance().isNightSkin()) {
            mTopBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.story_mask_top)).getBitmap();
        } else {
            mTopBitmap = null;
        }
        invalidate();
    }

    /**
     * No invalidate here, so the new bottom strip shows on the next redraw.
     */
    public void setBottomRes(int res) {
        if (res != 0) {
            mBottomBitmap = ((BitmapDrawable) getResources().getDrawable(res)).getBitmap();
        } else {
            mBottomBitmap = null;
        }
    }
}
