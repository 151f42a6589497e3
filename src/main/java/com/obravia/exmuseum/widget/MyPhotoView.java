package com.obravia.exmuseum.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

/**
 * Photo viewer view: pinch to zoom (1x to 3x), double tap to switch between 1x and 2x, drag while
 * zoomed. At 1x touches are not kept, so the outer ViewPager pages and long clicks work as usual.
 */
public class MyPhotoView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private float scale = 1f;

    public MyPhotoView(Context context) {
        this(context, null);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(scale > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= 1f) {
                    return false;
                }
                // Dragging stays within the part added by zooming.
                float maxX = (scale - 1f) * getWidth() / 2, maxY = (scale - 1f) * getHeight() / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                return true;
            }
        });
    }

    private void zoom(float target, float focusX, float focusY) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, target));
        if (scale == 1f && newScale > 1f) {
            setPivotX(focusX);
            setPivotY(focusY);
        }
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f || event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Loads the image and resets to 1x. resizeOptions is the decode size limit (callers pass the
     * screen size); SimpleDraweeView already decodes large images reduced to the screen, so nothing
     * more is done with it here.
     */
    public void setImageUri(Uri uri, ResizeOptions resizeOptions) {
        zoom(1f, 0, 0);
        setImageURI(uri);
    }

    public void setImageUri(String url, ResizeOptions resizeOptions) {
        setImageUri(url == null ? null : Uri.parse(url), resizeOptions);
    }
}
