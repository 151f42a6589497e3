/*
 * Draws a progress ring that starts at twelve o'clock and sweeps clockwise in proportion to a
 * value out of 100. setProgress stores the value and schedules a redraw, and onDraw turns it into
 * an arc angle.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimenF

class CircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var ringColor: Int = 0
    private var ringPaint: Paint = Paint()
    private val totalProgress = 100//进度最大值

    private var radius: Float = 0F
    private var strokeWidth = 0F
    private var strokeWidthHalf = 0F
    private var currentProgress = 0//当前进度

    init {
        ringColor = color(R.color.ex_main)

        ringPaint.isAntiAlias = true
        ringPaint.isDither = true
        ringPaint.color = ringColor
        ringPaint.style = Paint.Style.STROKE
        ringPaint.strokeCap = Paint.Cap.ROUND//圆形样式

        strokeWidth = dimenF(R.dimen.w_2)
        strokeWidthHalf = strokeWidth / 2
        ringPaint.strokeWidth = strokeWidth

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Half the smaller measured side, so the ring fits a non-square view.
        radius = (if (measuredWidth > measuredHeight)
            measuredHeight else measuredWidth) / 2f
    }

    override fun onDraw(canvas: Canvas) {
        if (currentProgress >= 0) {

            // Inset by half the stroke width so the stroke's outer edge lands on the circle of
            // that radius instead of being cut off at the view bounds.
            val mArcRect = RectF(
                width / 2 - radius + strokeWidthHalf,
                height / 2 + strokeWidthHalf - radius,
                width / 2 + radius - strokeWidthHalf,
                height / 2 + radius - strokeWidthHalf
            )
            canvas.drawArc(mArcRect, 0f, 0f, false, ringPaint)
            // Progress 25 gives 25 / 100 * 360 = 90 degrees, from the top to three o'clock; values
            // above 100 are not clamped here.
            canvas.drawArc(mArcRect, -90f, currentProgress.toFloat() / totalProgress * 360, false, ringPaint)
        }
    }
    fun setProgress(progress: Int) {
        currentProgress = progress
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }
}
