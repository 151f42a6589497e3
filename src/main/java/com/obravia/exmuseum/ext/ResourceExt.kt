/*
 * Shortcuts for reading dimensions, colors, strings and drawables from resources, and for
 * converting between dp and pixels. The Int receiver forms read from the MyApplication instance,
 * so they work where no Context is at hand. Colors and drawables are fetched through
 * SkinCompatResources rather than plain resources. The top-level functions at the end delegate to
 * the Int extensions, and their JvmName annotations give them distinct Java names such as colorOf.
 */
package com.obravia.exmuseum.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.Dimension
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.util.TypedValue
import com.obravia.exmuseum.MyApplication

/**
 * getDimensionPixelOffset truncates to whole pixels, while dimenF keeps the fractional value.
 */
fun Context.dimen(@DimenRes resId: Int): Int = resources.getDimensionPixelOffset(resId)

fun Context.dimenF(@DimenRes resId: Int): Float = resources.getDimension(resId)

fun @receiver:DimenRes Int.dimen(): Int = MyApplication.getInstance().resources.getDimensionPixelOffset(this)

fun @receiver:DimenRes Int.dimenF(): Float = MyApplication.getInstance().resources.getDimension(this)

//单位转换
fun @receiver:Dimension Float.toPX(): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, MyApplication.getInstance().resources.displayMetrics).toInt()

fun @receiver:Dimension Int.toPX(): Int = this.toFloat().toPX()

/**
 * Rounds to the nearest value by adding 0.5 before truncating: 301 px at density 2.0 gives 150.5 +
 * 0.5, which becomes 151.
 */
@Dimension
fun @receiver:Dimension Int.toDP(): Int =
        (this / MyApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt()

@ColorInt
fun @receiver:ColorRes Int.color(): Int = skin.support.content.res.SkinCompatResources.getColor(MyApplication.getInstance() as Context, this)

fun @receiver:StringRes Int.string(): String = MyApplication.getInstance().getString(this)

fun @receiver:DrawableRes Int.drawable(): Drawable = skin.support.content.res.SkinCompatResources.getDrawable(MyApplication.getInstance() as Context, this)

// 不依赖接收者的写法：在 Activity、Fragment、View、ViewHolder 里都可直接调用
@ColorInt
@JvmName("colorOf")
fun color(@ColorRes resId: Int): Int = resId.color()

@JvmName("stringOf")
fun string(@StringRes resId: Int): String = resId.string()

@JvmName("drawableOf")
fun drawable(@DrawableRes resId: Int): Drawable = resId.drawable()

@JvmName("dimenOf")
fun dimen(@DimenRes resId: Int): Int = resId.dimen()

@JvmName("dimenFOf")
fun dimenF(@DimenRes resId: Int): Float = resId.dimenF()
