/*
 * Draws a numeric badge in the top-right corner of a skinnable image view whenever the stored
 * count is above zero. updateTipNum stores the count and schedules a redraw, and onDraw paints the
 * number over the image.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.dimenF
import skin.support.widget.SkinCompatImageView

class TipNumImageView @JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : SkinCompatImageView(context, attrs, defStyleAttr) {

    private var num: Int = 0

    private val paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        alpha = 191
        textSize = dimenF(R.dimen.t_9)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val padding = dimen(R.dimen.w_8)
        setPadding(padding, padding, padding, padding)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (num > 0) {
            // Single digits move left by w_3 to stand off the right edge; the baseline sits
            // paint.fontSpacing below the top.
            val start = if (num < 10) {
                dimen(R.dimen.w_3).toFloat()
            } else {
                0f
            }

            val numMsg = num.toString()

            canvas?.drawText(numMsg, width - paint.measureText(numMsg) - start, paint.fontSpacing, paint)
        }


    }

    fun updateTipNum(num: Int) {
        this.num = num
        // postInvalidate lets this be called from any thread.
        postInvalidate()
    }
}
