/*
 * Forwards every touch to dispatchTouchView, shifted into that view's coordinates. It consumes
 * each event and stops the parent from intercepting, so the whole gesture takes this path.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.obravia.exmuseum.util.LogUtils

class SoulTouchView @JvmOverloads constructor(context: Context,attrs: AttributeSet?=null,defStyleAttr:Int=0):View(context,attrs,defStyleAttr){

    /**
     * This must be assigned before the first touch, since reading it earlier throws.
     */
    lateinit var dispatchTouchView : View
    private val dispatchXY = IntArray(2)
    private val soulXY = IntArray(2)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        dispatchTouchView.getLocationInWindow(dispatchXY)
        getLocationInWindow(soulXY)

        // translate the touch into the coordinate space of dispatchTouchView
        val dispatchX = soulXY[0] - dispatchXY[0]
        // For example, this view at window (100, 300) and the target at (40, 200) give an offset
        // of (60, 100), so a touch at (10, 20) arrives as (70, 120).
        val dispatchY = soulXY[1] - dispatchXY[1]
        val eventDispatch = event?.let { MotionEvent.obtain(it.downTime,event.eventTime,event.action,event.x + dispatchX,event.y +dispatchY,event.metaState) }
       try {
           dispatchTouchView.dispatchTouchEvent(eventDispatch)
           parent.requestDisallowInterceptTouchEvent(true)
       }catch (e : Exception){
           LogUtils.e("Skipper","异常坐标!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! x = ${eventDispatch?.x}  y = ${eventDispatch?.y}   dispatchTouchView.width = ${dispatchTouchView.width}  dispatchTouchView.height = ${dispatchTouchView.height}")
           e.printStackTrace()
       }finally {
           // The copy is recycled even when forwarding throws.
           eventDispatch?.recycle()
       }
        return true
    }
}
