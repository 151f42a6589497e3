/*
 * Draws a ring around the view's children with a rank badge bitmap placed on the ring at 45
 * degrees, upper right. onSizeChanged works out the badge anchor from the width, setRankRes sets
 * the color and decodes the bitmap, and dispatchDraw paints the ring and then the rotated badge
 * over the children. Nothing is drawn until setRankRes has produced a bitmap.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimenF

import kotlin.math.cos
import kotlin.math.sin

class RankView @JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // One paint, set up in init as an anti-aliased stroke, is used for both the ring and the badge
    // bitmap.
    private val paint = Paint()
    private var color = Color.RED
    var drawResId: Int? = null
    private var bitmap: Bitmap? = null
    // Moves the badge vertically by this many bitmap heights; at 0 the badge's bottom center sits
    // exactly on the anchor.
    private var offsetTemp: Float = 0f
    private val strokeWidth = dimenF(R.dimen.w_1)
    // This one angle sets both where the anchor sits on the ring and how far the badge is rotated.
    private val degress = 45.0
    private var drawX: Float = 0f
    private var drawY: Float = 0f

    init {
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Point on the circle at the badge angle, where the badge bitmap is anchored
        val radius = width / 2f
        // Example: width 100 gives radius = 50 and a point near (85.4, 14.6), upper right on the
        // ring. Only width is used, so this assumes a square view.
        drawX = (radius + radius * cos(Math.toRadians(degress))).toFloat()
        drawY = (radius - radius * sin(Math.toRadians(degress))).toFloat()
    }

    fun setRankRes(drawResId: Int?, color: Int?) {
        this.drawResId = drawResId
        // A null color becomes transparent, so the ring is not visible.
        this.color = color ?: Color.TRANSPARENT
        paint.color = this.color
        // The resource is decoded again on every call; a null id clears the bitmap, and
        // dispatchDraw then skips both the ring and the badge.
        bitmap = drawResId?.let { BitmapFactory.decodeResource(resources, it) }
        postInvalidate()
    }

    // Drawing after super.dispatchDraw puts the ring and badge on top of the child views.
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        bitmap?.let {
            // Insetting the oval by half the stroke width keeps the whole stroke inside the
            // bounds; with a 2px stroke the rect runs from 1 to width minus 1.
            val sw = strokeWidth / 2f
            canvas?.drawArc(RectF(sw, sw, width - sw, height - sw), 0f, 360f, false, paint)
            val matrix = Matrix().apply {
                // The pivot is the bitmap's bottom center, so the badge tilts around the point
                // that gets pinned to the ring.
                setRotate(degress.toFloat(), it.width / 2f, it.height.toFloat())
                // Example: a 20x30 bitmap with anchor (85.4, 14.6) is moved by (75.4, -15.4),
                // which puts its bottom center (10, 30) on the anchor.
                postTranslate((drawX - it.width / 2f), (drawY - it.height) + (offsetTemp * it.height))
            }
            canvas?.drawBitmap(it, matrix, paint)
        }
    }
}
