/*
 * Clips everything the layout draws, children included, to a rounded rectangle. The corner radius
 * comes from a dimension resource unless the first ClipFramelayout styleable attribute overrides
 * it. draw paints the normal content into an offscreen bitmap, then masks it with the
 * rounded-rectangle bitmap from createRoundRect inside a saved layer.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obravia.exmuseum.R

class ClipFramelayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    private var mRadius = 0f
    private val radiusArray = FloatArray(8)
    private var mPaint = Paint()

    init {
        mPaint.isAntiAlias = true
        mRadius = resources.getDimension(R.dimen.w_8)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.ClipFramelayout, defStyleAttr, 0)
            mRadius = array.getDimension(0, mRadius)
            array.recycle()
        }
        // Path.addRoundRect takes an x and a y radius for each of the four corners, hence eight
        // equal values.
        for (i in 0 until radiusArray.size) {
            radiusArray[i] = mRadius
        }
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas?) {
        // Bitmap.createBitmap rejects zero sizes, so an unsized view is drawn without clipping.
        if (width <= 0 || height <= 0) {
            super.draw(canvas)
            return
        }
        var saveCount = -1
        try {
            if (canvas == null) {
                return
            }
            val bitmap = Bitmap.createBitmap(canvas.width, canvas.height, Bitmap.Config.ARGB_8888)
            val canvasChild = Canvas(bitmap)
            super.draw(canvasChild)
            saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)
            val bitmapRound = createRoundRect()
            canvas.drawBitmap(bitmap, 0f, 0f, mPaint)
            // DST_IN keeps the content already in the layer only where the mask is opaque, so the
            // area outside the rounded path becomes transparent.
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawBitmap(bitmapRound, 0f, 0f, mPaint)
            // The paint is reused on every frame, so the mode is cleared before the next plain
            // drawBitmap.
            mPaint.xfermode = null
            canvas.restoreToCount(saveCount)

        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            if (saveCount >= 0) {
                canvas?.restoreToCount(saveCount)
            }
            super.draw(canvas)
        }
    }

    fun createRoundRect(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)


        val canvas = Canvas(bitmap)

        val path = Path()
        path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radiusArray, Path.Direction.CW)
        mPaint.color = Color.GRAY
        canvas.drawPath(path, mPaint)

        return bitmap
    }
}
