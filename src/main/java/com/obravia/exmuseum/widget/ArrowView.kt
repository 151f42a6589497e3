/*
 * Draws a white speech-bubble background behind its children: a rounded rectangle with a faint
 * blurred black shadow and a small triangle pointing down from the bottom centre. onSizeChanged
 * rebuilds both paths for the new size, and onDraw paints them before any children are drawn.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimenF

class ArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    private var arrowHeight = dimenF(R.dimen.w_10)
    private var arrowWidth = dimenF(R.dimen.w_16)
    private var radius = 20f
    private var mPaint = Paint()
    private var arrowPaint = Paint()
    private var path = Path()
    private var pathArrow = Path()

    init {
        mPaint.color = Color.BLACK
        // 255 / 5 is 51, so the shadow is about one fifth opaque.
        mPaint.alpha = 255 / 5
        mPaint.isAntiAlias = true
        arrowPaint.isAntiAlias = true
        arrowPaint.color = Color.WHITE
        mPaint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER)
        // FrameLayout skips onDraw by default, so without this the bubble would not be painted.
        setWillNotDraw(false)
        // Bottom padding keeps child content out of the arrow and shadow strip.
        setPadding(0, 0, 0, (arrowHeight + radius).toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        val rect = RectF(radius, radius, w - radius, h - radius - arrowHeight)
        path.addRoundRect(rect, 20f, 20f, Path.Direction.CW)
        pathArrow.reset()
        // The triangle's base sits on the rectangle's bottom edge and its tip at h - radius; with
        // w = 200 and an arrow width of 16 px, the base runs from x = 92 to 108 and the tip is at
        // x = 100.
        pathArrow.moveTo(w / 2 - arrowWidth / 2, h - radius - arrowHeight)
        pathArrow.lineTo(w / 2 - arrowWidth / 2 + arrowWidth, h - radius - arrowHeight)
        pathArrow.lineTo(w / 2f, h - radius)
        pathArrow.close()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(path, mPaint)
        canvas?.drawPath(path, arrowPaint)
        canvas?.drawPath(pathArrow, arrowPaint)

    }
}
