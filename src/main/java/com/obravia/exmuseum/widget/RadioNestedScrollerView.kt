/*
 * A vertical LinearLayout that acts as a nested-scrolling parent for two children, a head view and
 * a scrolling child below it. During touch scrolls, onNestedPreScroll takes the vertical deltas
 * and moves the second child's translationY between 0 and -scrollHeight, so the child slides over
 * the head before the inner list scrolls. On ACTION_UP, dispatchTouchEvent animates a partly moved
 * child to the nearer end. Separately, hideHeadView and showHeadView scroll the whole layout by
 * scrollHeight through a Scroller that computeScroll advances each frame. onFinishInflate must run
 * before onMeasure, since measuring uses both children.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.util.LocalDisplay

class RadioNestedScrollerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {

    private lateinit var headView: View

    private lateinit var mScrollerChildView: View
    /**
     * The child's translationY when a touch nested scroll starts; 0 means the gesture began with
     * the child fully down, which changes fling handling and the snap thresholds.
     */
    private var startScrollerY: Float = 0.toFloat()
    private var isFling = false
    private var onChildCanScrollListener: ((direction: Int) -> Boolean)? = null
    /**
     * How far the child travels and how far the layout scrolls; recomputed on every measure pass.
     */
    private var scrollHeight: Int = 0
    var onFixListener: ((Boolean) -> Unit)? = null
    var onScrollStateChange: ((Boolean) -> Unit)? = null
    var onPreviewScrollerListener: (() -> Unit)? = null
    private lateinit var mScroller: Scroller
    /**
     * While false, onNestedPreScroll pins scrollY at scrollHeight and consumes nothing.
     */
    var isShowHeadView = true

    init {
        orientation = LinearLayout.VERTICAL
        mScroller = Scroller(context, FastOutSlowInInterpolator())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // Ignores the parent's spec mode and always takes the full offered size.
        val mWidthMeasureSpece = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val mHeightMeasureSpece = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        setMeasuredDimension(mWidthMeasureSpece, mHeightMeasureSpece)
        // Example: height 2000, barHeight 200, w_80 160 gives head 1840, scrollHeight 1640, child
        // 1800; collapsed, the child's top sits at 1840 - 1640 = 200, just under the bar, and
        // fills the rest.
        val mChildHeight = height - barHeight
        headView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height - dimen(R.dimen.w_80), View.MeasureSpec.EXACTLY))
        scrollHeight = headView.measuredHeight - barHeight
        mScrollerChildView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(mChildHeight, View.MeasureSpec.EXACTLY))

    }

    /**
     * Dimension w_50, plus the status bar height on API 21 and above.
     */
    private val barHeight: Int
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dimen(R.dimen.w_50) + LocalDisplay.getStatusBarHeight()
            } else {
                dimen(R.dimen.w_50)
            }
        }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        //如果是惯性滚动触发事件
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            if (Math.abs(mScrollerChildView.translationY) < scrollHeight || startScrollerY == 0f) {
                consumed[1] = dy
            }
            return
        }
        onPreviewScrollerListener?.invoke()
        val currentScroller = scrollY
        // Head hidden: keep the layout scrolled to scrollHeight and stop a RecyclerView that hit
        // its end in the scroll direction.
        if (!isShowHeadView) {
            if (currentScroller != scrollHeight) {
                scrollTo(0, scrollHeight)
            }
            if (target is RecyclerView) {
                if ((dy > 0 && !target.canScrollVertically(1)) || (dy < 0 && !target.canScrollVertically(-1))) {
                    target.stopScroll()
                }
            }
            return
        }
        var translationY = mScrollerChildView.translationY.toInt()

        var newScrollerY = mScrollerChildView.translationY.toInt() - dy
        // Collapsed: upward scrolls (dy > 0) go to the inner view; downward ones move the child
        // only once the inner view cannot scroll up.
        if (Math.abs(translationY) >= scrollHeight) {
            if (dy > 0) {
                if (type == ViewCompat.TYPE_NON_TOUCH && !target.canScrollVertically(1) && target is RecyclerView) {
                    target.stopScroll()
                }
                consumed[1] = 0
                return
            }
            val nowCanScroll = onChildCanScrollListener?.invoke(-1) ?: target.canScrollVertically(-1)
            if (!nowCanScroll) {
                mScrollerChildView.translationY = newScrollerY.toFloat()
            } else {
                consumed[1] = 0
                return
            }
        } else {
            // Partly moved: clamp at both ends. Example: scrollHeight 1640, translation -1600, dy
            // 100 gives -1700; clamped to -1640, consumed is 100 - 60 = 40 and the inner list gets
            // the other 60.
            if (newScrollerY >= 0) {
                mScrollerChildView.translationY = 0f
                if (type == ViewCompat.TYPE_NON_TOUCH && target is RecyclerView) {
                    target.stopScroll()
                }
            } else if (Math.abs(newScrollerY) > scrollHeight) {
                mScrollerChildView.translationY = -scrollHeight.toFloat()
                consumed[1] = dy - (Math.abs(newScrollerY) - scrollHeight)
                return
            } else {
                mScrollerChildView.translationY = newScrollerY.toFloat()
            }

        }
        // Every path reaching here consumes all of dy.
        consumed[1] = dy
    }

    /**
     * True once the layout has scrolled by at least scrollHeight, the state hideHeadView produces.
     */
    fun isShowHead(): Boolean {
        return scrollY >= scrollHeight
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {


    }

    /**
     * Clears isFling when the fling ends or when none was active, and reports the end of a touch
     * scroll.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        if (!isFling || type == ViewCompat.TYPE_NON_TOUCH) {
            isFling = false
        }
        if (type == ViewCompat.TYPE_TOUCH) {
            onScrollStateChange?.invoke(false)
        }
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    /**
     * Accepts only vertical scrolls and records startScrollerY at the start of each touch scroll.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        if (type == ViewCompat.TYPE_TOUCH) {
            onScrollStateChange?.invoke(true)
        }
        val startScroller = axes and ViewCompat.SCROLL_AXIS_VERTICAL == ViewCompat.SCROLL_AXIS_VERTICAL
        if (startScroller) {
            if (type == ViewCompat.TYPE_NON_TOUCH) {
                isFling = true
            } else {
                isFling = false
                startScrollerY = mScrollerChildView.translationY
            }
            return true
        }
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {

    }

    /**
     * Child order matters: index 0 is the head and index 1 the scrolling child; the head's top
     * padding grows by the status bar height.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        headView = getChildAt(0)
        mScrollerChildView = getChildAt(1)
        headView.setPadding(headView.paddingLeft, headView.paddingTop + LocalDisplay.getStatusBarHeight(), headView.paddingRight, headView.paddingBottom)

    }


    fun setChildCanScrollListener(listener: (direction: Int) -> Boolean) {
        onChildCanScrollListener = listener
    }

    /**
     * Each frame applies the Scroller's position and requests another frame until the animation
     * finishes.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.currX, mScroller.currY)
            postInvalidate()
        }
    }

    fun hideHeadView(smooth: Boolean) {
        // Returns early when already hidden and scrollY is nonzero; otherwise hides.
        if (!isShowHeadView && scrollY != 0) return
        isShowHeadView = false
        if (smooth) {
            // Animates from the current scrollY to scrollHeight over 400 ms.
            mScroller.startScroll(0, scrollY, 0, scrollHeight - scrollY, 400)
            invalidate()
        } else {
            scrollTo(0, scrollHeight)
        }

    }

    fun showHeadView() {
        if (isShowHeadView) return
        isShowHeadView = true
        // Always starts from scrollHeight, not the current scrollY, and scrolls back to 0.
        mScroller.startScroll(0, scrollHeight, 0, -scrollHeight, 400)
        invalidate()
    }


    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Snap example with scrollHeight 1000: starting fully down, a drag to 150
                    // returns to 0 but one past 200 collapses; starting from a moved child, it
                    // springs back to 0 only below 800, so a switch needs a 20% drag.
                    if (Math.abs(mScrollerChildView.translationY) < scrollHeight) {
                        val targetScrollerY: Float

                        if (startScrollerY != 0f) {
                            targetScrollerY = if (Math.abs(mScrollerChildView.translationY) < scrollHeight * 0.8) {
                                0f
                            } else {
                                -scrollHeight.toFloat()
                            }
                        } else {
                            targetScrollerY = if (Math.abs(mScrollerChildView.translationY) > scrollHeight * 0.2) {
                                -scrollHeight.toFloat()
                            } else {
                                0f
                            }
                        }
                        // Reports true when snapping to the collapsed position.
                        onFixListener?.invoke(targetScrollerY != 0f)
                        mScrollerChildView
                                .animate()
                                .translationY(targetScrollerY)
                                .setDuration(400)
                                .setInterpolator(FastOutSlowInInterpolator())
                                .start()
                    }
                }
            }
        }
        // The event is still dispatched normally; the snap only adds an animation.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Posted so it runs after the current layout pass; collapses the child without calling
     * onFixListener.
     */
    fun fixChid() {
        post {
            mScrollerChildView
                    .animate()
                    .translationY(-scrollHeight.toFloat())
                    .setDuration(400)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .start()
        }
    }


}
