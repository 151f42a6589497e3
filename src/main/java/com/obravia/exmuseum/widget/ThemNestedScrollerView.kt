/*
 * Lays out a collapsible header above a fixed-height middle view and a scrolling child, and splits
 * vertical nested-scroll deltas between its own scrollY and that child. onFinishInflate picks up
 * the three children by index. onMeasure derives mParentScrollHeight, the header height plus
 * offset, as the range this view scrolls itself. onNestedPreScroll moves within that range before
 * the child gets what is left, while hideHeadView and showHeadView animate across the same range
 * with mScroller, advanced frame by frame in computeScroll.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Scroller
import androidx.core.view.NestedScrollingParent2
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

/**
 * Duration in milliseconds of the Scroller animations started by hideHeadView and showHeadView.
 */
private const val ANIMATION_SCROLL_TIME = 400

class ThemNestedScrollerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), NestedScrollingParent2 {

    private var headView: View? = null
    private var mScrollerChildView: View? = null
    private var middleView: View? = null
    /**
     * Largest scrollY this view takes for itself, recomputed on every onMeasure; a 300 px header
     * with offset 20 gives 320.
     */
    private var mParentScrollHeight: Int = 0


    /**
     * Extra range added to the header height; the setter requests layout because
     * mParentScrollHeight only changes in onMeasure.
     */
    var offset: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val mScroller = Scroller(context, FastOutSlowInInterpolator())

    /**设置固定头部 不可滑动 */
    var fixedHead: Boolean = false

    /**
     * True while a non-touch nested scroll runs, so onStopNestedScroll can hold back the stop
     * callback until that scroll ends.
     */
    private var isFling = false
    private var onChildCanScrollListener: ((Int) -> Boolean)? = null

    var onPreviewScrollerListener: (() -> Unit)? = null

    var onScrollStateChange: ((isScrolling: Boolean) -> Unit)? = null


    /**
     * When false, onNestedPreScroll pins scrollY at mParentScrollHeight and consumes nothing.
     */
    var isShowHeadView = true


    init {
        orientation = VERTICAL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val headMeasureSpec = when {
            headView?.layoutParams?.height == ViewGroup.LayoutParams.WRAP_CONTENT -> MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.AT_MOST)
            headView?.layoutParams?.height == ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY)
            else -> MeasureSpec.makeMeasureSpec(headView?.layoutParams?.height ?: 0, MeasureSpec.EXACTLY)
        }
        headView?.measure(widthMeasureSpec, headMeasureSpec)


        val middleHeight = middleView?.layoutParams?.height ?: 0
        val middleHeadMeasureSpec = MeasureSpec.makeMeasureSpec(middleHeight, MeasureSpec.EXACTLY)

        middleView?.measure(widthMeasureSpec, middleHeadMeasureSpec)

        mParentScrollHeight = (headView?.measuredHeight ?: 0) + offset

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))

        // The scrolling child gets the full height minus the middle view, so with offset 0 and
        // height 1000, middle 100, the 900 px child exactly fills the rest once the header is
        // scrolled away.
        mScrollerChildView?.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height - middleHeight, MeasureSpec.EXACTLY))

    }

    /**
     * Runs before the child scrolls; the value written to consumed[1] is taken out of dy and the
     * child scrolls only the rest, while the early returns leave consumed untouched.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        onPreviewScrollerListener?.invoke()

        if (fixedHead) {
            return
        }

        if (!isShowHeadView) {
            if (scrollY != mParentScrollHeight) {
                scrollTo(0, mParentScrollHeight)
            }
            if (target is RecyclerView) {
                if (dy > 0 && !target.canScrollVertically(1) || dy < 0 && !target.canScrollVertically(-1)) {
                    target.stopScroll()
                }
            }
            return
        }

        var tempDy = dy
        val toBeScrolledY = scrollY + dy
        // Header fully scrolled away: upward content goes wholly to the child, and a non-touch
        // scroll (type 1) stops a RecyclerView already at its bottom.
        if (scrollY >= mParentScrollHeight) {
            if (dy > 0) {
                if (type == 1 && !target.canScrollVertically(1) && target is RecyclerView) {
                    target.stopScroll()
                }
                tempDy = 0
            } else {
                // Pulling down moves this view back only once the child is at its top.
                val childCanScrollerUp = onChildCanScrollListener?.invoke(-1) ?: target.canScrollVertically(-1)
                if (!childCanScrollerUp) {
                    scrollTo(0, toBeScrolledY)
                } else {
                    tempDy = 0
                }
            }
        } else {
            var childCanScrollerUp = onChildCanScrollListener?.invoke(-1)
            if (childCanScrollerUp == null) {
                childCanScrollerUp = mScrollerChildView?.canScrollVertically(-1)
            }

            // Header partly visible and the child can still scroll up, so a downward drag is left
            // entirely to the child.
            if (childCanScrollerUp == true && dy < 0) {
                return
            }

            when {
                toBeScrolledY <= 0 -> {
                    scrollTo(0, 0)
                    tempDy = toBeScrolledY
                    if (type == 1 && target is RecyclerView) {
                        target.stopScroll()
                    }
                }
                // Clamp at the range end and consume only what fit: scrollY 250, dy 100, range 300
                // gives toBeScrolledY 350 and consumes 50, leaving 50 for the child.
                toBeScrolledY > mParentScrollHeight -> {
                    scrollTo(0, mParentScrollHeight)
                    tempDy = dy - (toBeScrolledY - mParentScrollHeight)
                }
                else -> {
                    scrollTo(0, toBeScrolledY)
                }
            }
        }

        consumed[1] = tempDy

    }

    fun isShowHead() = scrollY >= mParentScrollHeight

    /**
     * Flings are not consumed here, so the child flings itself and its non-touch scroll comes back
     * through onNestedPreScroll.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return false
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {}

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {}


    /**
     * Reports the stop when no fling is pending or when the non-touch scroll itself ends, so a
     * release followed by a fling gives one false at the end.
     */
    override fun onStopNestedScroll(target: View, type: Int) {
        if (!isFling || type == 1) {
            isFling = false
            onScrollStateChange?.invoke(false)
        }
    }

    //惯性滚动不触发滚动状态回调
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {

        // Only vertical nested scrolls are accepted; a touch start also clears isFling.
        val acceptedAxis = axes and ViewCompat.SCROLL_AXIS_VERTICAL == ViewCompat.SCROLL_AXIS_VERTICAL
        if (acceptedAxis) {
            isFling = type == 1
            if (type == 0) {
                onScrollStateChange?.invoke(true)
            } else {
                isFling = true
            }
        }
        return acceptedAxis

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children are taken by position; a missing index leaves that field null and its measure
        // is skipped.
        headView = getChildAt(0)
        middleView = getChildAt(1)
        mScrollerChildView = getChildAt(2)
    }

    /**
     * The lambda gets direction -1 and returns whether the child can scroll up; when set, it
     * replaces the canScrollVertically checks in onNestedPreScroll.
     */
    fun setChildCanScrollListener(onChildCanScrollListener: (Int) -> Boolean) {
        this.onChildCanScrollListener = onChildCanScrollListener
    }

    override fun computeScroll() {
        //先判断mScroller滚动是否完成
        if (mScroller.computeScrollOffset()) {

            //这里调用View的scrollTo()完成实际的滚动
            scrollTo(mScroller.currX, mScroller.currY)

            //必须调用该方法，否则不一定能看到滚动效果
            postInvalidate()
        }
    }


    /**
     * Acts only while the header is shown or at scrollY 0; smooth mode animates from the current
     * scrollY to mParentScrollHeight, otherwise it jumps there.
     */
    fun hideHeadView(smooth: Boolean) {
        if (isShowHeadView || scrollY == 0) {
            isShowHeadView = false
        } else {
            return
        }

        if (smooth) {
            mScroller.startScroll(0, scrollY, 0, mParentScrollHeight - scrollY, ANIMATION_SCROLL_TIME)
            invalidate()
        } else {
            scrollTo(0, mParentScrollHeight)
        }
    }

    fun showHeadView() {
        if (isShowHeadView) {
            return
        } else {
            isShowHeadView = true
        }
        // Starts from mParentScrollHeight whatever the current scrollY is.
        mScroller.startScroll(0, mParentScrollHeight, 0, -mParentScrollHeight, ANIMATION_SCROLL_TIME)
        invalidate()

    }

}
