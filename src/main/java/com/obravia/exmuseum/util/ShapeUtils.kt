/*
 * Builds backgrounds, touch-feedback drawables, color state lists and progress-bar layers in code,
 * with no XML shape resources. Most overloads only pick defaults and forward to one of four
 * getShapeDrawable variants. Those variants set the fill, then apply corner radius, size and
 * stroke only when the matching argument is non-zero or non-null. Higher-level builders such as
 * getClickableDrawable and getProgressDrawable compose those rectangles into RippleDrawable,
 * StateListDrawable or LayerDrawable trees.
 */
package com.obravia.exmuseum.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.view.Gravity
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimenF

object ShapeUtils {

    /**
     * Holds eight floats, as GradientDrawable.cornerRadii expects: x/y pairs for the top-left,
     * top-right, bottom-right and bottom-left corners. Only the top two corners get the dimension
     * read by dimenF(R.dimen.w_5), and this is evaluated when the object is first accessed.
     */
    val TOP_ROUND = floatArrayOf(
        dimenF(R.dimen.w_5), dimenF(R.dimen.w_5),
        dimenF(R.dimen.w_5), dimenF(R.dimen.w_5),
        0.0f, 0.0f,
        0.0f, 0.0f
    )

    /**
     * Mirrors TOP_ROUND and rounds only the bottom-right and bottom-left pairs.
     */
    val BOTTOM_ROUND = floatArrayOf(
        0.0f, 0.0f,
        0.0f, 0.0f,
        dimenF(R.dimen.w_5), dimenF(R.dimen.w_5),
        dimenF(R.dimen.w_5), dimenF(R.dimen.w_5)
    )

    /**
     * Passing 0 as the radius leaves the corners square, because getShapeDrawable skips
     * cornerRadius when it is zero.
     */
    fun getRectangleShapeDrawable(fillColor: Int, roundRadius: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, 0, 0, 0)
    }

    fun getRectangleShapeDrawable(fillColor: Int, roundRadius: FloatArray?): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, 0, 0, 0)
    }

    fun getRectangleShapeDrawable(fillColor: Int, roundRadius: FloatArray?, width: Int, heigth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, 0, 0, width, heigth)
    }

    fun getRectangleShapeDrawable(fillColor: Int, roundRadius: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, strokeColor, strokeWidth, 0)
    }

    /**
     * Passes fill color 0, which is fully transparent ARGB, so only the stroke is visible.
     */
    fun getRectangleShapeDrawable(roundRadius: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, 0, roundRadius, strokeColor, strokeWidth, 0)
    }

    fun getRectangleShapeDrawable(roundRadius: FloatArray?, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, 0, roundRadius, strokeColor, strokeWidth, 0)
    }

    fun getOvalShapeDrawable(fillColor: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.OVAL, fillColor, 0, 0, 0, 0)
    }

    fun getOvalShapeDrawable(fillColor: Int, size: Int): GradientDrawable {
        // Passes size as both width and height, so the intrinsic size is a circle of that diameter
        // rather than an ellipse.
        return getShapeDrawable(GradientDrawable.OVAL, fillColor, 0, 0, 0, size)
    }

    fun getOvalShapeDrawable(fillColor: Int, roundRadius: FloatArray?, size: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.OVAL, fillColor, roundRadius, 0, 0, size)
    }

    fun getOvalShapeDrawable(fillColor: Int, strokeColor: Int, strokeWidth: Int, size: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.OVAL, fillColor, 0, strokeColor, strokeWidth, size)
    }

    fun getShapeDrawable(fillColor: Int, roundRadius: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, strokeColor, strokeWidth, 0)
    }

    fun getShapeDrawable(fillColor: Int, roundRadius: FloatArray?, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        return getShapeDrawable(GradientDrawable.RECTANGLE, fillColor, roundRadius, strokeColor, strokeWidth, 0)
    }

    /**
     * Zero acts as "not set" for roundRadius, size and strokeWidth, so a zero-width stroke is
     * never applied and strokeColor is then ignored.
     */
    fun getShapeDrawable(shape: Int, fillColor: Int, roundRadius: Int, strokeColor: Int, strokeWidth: Int, size: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(fillColor)
            setShape(shape)
            if (roundRadius != 0) cornerRadius = roundRadius.toFloat()
            if (size != 0) setSize(size, size)
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
        }
    }

    /**
     * Unlike the Int variant, a non-null array sets per-corner radii, so callers pass TOP_ROUND,
     * BOTTOM_ROUND or any eight-value array.
     */
    fun getShapeDrawable(shape: Int, fillColor: Int, roundRadius: FloatArray?, strokeColor: Int, strokeWidth: Int, size: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(fillColor)
            setShape(shape)
            if (roundRadius != null) cornerRadii = roundRadius
            if (size != 0) setSize(size, size)
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
        }
    }

    fun getShapeDrawable(shape: Int, fillColor: Int, roundRadius: Int, strokeColor: Int, strokeWidth: Int, width: Int, heigth: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(fillColor)
            setShape(shape)
            if (roundRadius != 0) cornerRadius = roundRadius.toFloat()
            // The size is applied only when both width and height are non-zero, so width 40 with
            // height 0 keeps the default intrinsic size.
            if (width != 0 && heigth != 0) setSize(width, heigth)
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
        }
    }

    fun getShapeDrawable(shape: Int, fillColor: Int, roundRadius: FloatArray?, strokeColor: Int, strokeWidth: Int, width: Int, heigth: Int): GradientDrawable {
        return GradientDrawable().apply {
            setColor(fillColor)
            setShape(shape)
            if (roundRadius != null) cornerRadii = roundRadius
            if (width != 0 && heigth != 0) setSize(width, heigth)
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
        }
    }

    fun getGradientShapeDrawable(orientation: GradientDrawable.Orientation?, fillStartColor: Int, fillEndColor: Int, roundRadius: Int): GradientDrawable {
        return getGradientShapeDrawable(orientation, fillStartColor, fillEndColor, roundRadius, 0, 0)
    }

    fun getGradientShapeDrawable(orientation: GradientDrawable.Orientation?, colors: IntArray, roundRadius: Int): GradientDrawable {
        // Unlike getShapeDrawable, this always assigns cornerRadius, so a radius of 0 explicitly
        // sets square corners.
        return GradientDrawable(orientation, colors).apply {
            cornerRadius = roundRadius.toFloat()
        }
    }

    fun getGradientShapeDrawable(fillStartColor: Int, fillEndColor: Int, roundRadius: Int): GradientDrawable {
        // Uses the LEFT_RIGHT orientation, so fillStartColor is drawn at the left edge and
        // fillEndColor at the right.
        return getGradientShapeDrawable(GradientDrawable.Orientation.LEFT_RIGHT, fillStartColor, fillEndColor, roundRadius, 0, 0)
    }

    fun getGradientShapeDrawable(orientation: GradientDrawable.Orientation?, fillStartColor: Int, fillEndColor: Int, roundRadius: Int, strokeColor: Int, strokeWidth: Int): GradientDrawable {
        // The two colors become a two-stop gradient along the given orientation.
        return GradientDrawable(orientation, intArrayOf(fillStartColor, fillEndColor)).apply {
            cornerRadius = roundRadius.toFloat()
            if (strokeWidth != 0) setStroke(strokeWidth, strokeColor)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun getClickableDrawable(roundRadius: Int, normalColor: Int, pressColor: Int = 0x33000000): Drawable {
        val normalDrawable = getRectangleShapeDrawable(normalColor, roundRadius)
        val pressDrawable = getRectangleShapeDrawable(pressColor, roundRadius)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, the ripple uses pressColor over normalDrawable, and the
            // ShapeDrawable acts as the mask that keeps the ripple inside the rounded bounds.
            RippleDrawable(
                ColorStateList.valueOf(pressColor), normalDrawable,
                ShapeDrawable(object : RectShape() {
                    override fun draw(canvas: Canvas, paint: Paint) {
                        // The shape's own width and height are the bounds it was resized to, so
                        // the mask's rounded rectangle tracks the view size with the same radius
                        // as normalDrawable.
                        canvas.drawRoundRect(RectF(0F, 0F, width, height), roundRadius.toFloat(), roundRadius.toFloat(), paint)
                    }
                })
            )
        } else {
            // A StateListDrawable picks the first state set that matches, so pressed is listed
            // before not-pressed.
            StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_pressed), pressDrawable)
                addState(intArrayOf(-android.R.attr.state_pressed), normalDrawable)
            }
        }
    }

    /**
     * The empty state array matches every state, so it must come last to act as the fallback after
     * state_selected.
     */
    fun getSelectableColorList(context: Context, selectedColor: Int, normalColor: Int): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(selectedColor, normalColor)
        )
    }

    fun getCheckableColorList(context: Context, checkedColor: Int, normalColor: Int): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checkedColor, normalColor)
        )
    }

    /**
     * The three layers take the ids ProgressBar looks up, and ProgressBar drives them by setting
     * each layer's level.
     */
    @JvmStatic
    fun getProgressDrawable(bgColor: Int, bgRadius: Int, secondaryProgressColor: Int, secondaryProgressRadius: Int, progressColor: Int, progressRadius: Int): Drawable {
        val background = ShapeUtils.getRectangleShapeDrawable(bgColor, bgRadius)
        val secondaryProgress = ShapeUtils.getRectangleShapeDrawable(secondaryProgressColor, secondaryProgressRadius)
        val progress = ShapeUtils.getRectangleShapeDrawable(progressColor, progressRadius)
        // Clipping horizontally from START shows the secondary layer in proportion to its level,
        // from empty at 0 to full at 10000.
        val secondaryProgressClip = android.graphics.drawable.ClipDrawable(secondaryProgress, Gravity.START, ClipDrawable.HORIZONTAL)
        // A scaleWidth of 1f makes the width follow the level fully, while scaleHeight -1f leaves
        // the height unscaled.
        val progressScale = android.graphics.drawable.ScaleDrawable(progress, Gravity.START, 1f, -1f)
        val layers = arrayOf(background, secondaryProgressClip, progressScale)
        val layerDrawable = LayerDrawable(layers)
        layerDrawable.setId(0, android.R.id.background)
        layerDrawable.setId(1, android.R.id.secondaryProgress)
        layerDrawable.setId(2, android.R.id.progress)
        return layerDrawable
    }

}
