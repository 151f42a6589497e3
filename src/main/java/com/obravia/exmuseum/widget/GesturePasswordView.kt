/*
 * A full-screen overlay holding a pattern-lock grid that slides up from the bottom of the window
 * and back down. It either enrolls a new gesture, drawn twice and compared, or checks a drawn
 * gesture against a given string. Each mode method resets the grid, sets the header views and
 * installs a new listener on patternView, so the most recent mode call decides behaviour. show()
 * and hide() only animate the panel and update isShow. Gestures are always compared as the strings
 * PatternUtil.patternToString produces.
 */
package com.obravia.exmuseum.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.VerifyPhoneActivity
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.PatternUtil
import com.obravia.exmuseum.util.ToastUtils

import kotlinx.android.synthetic.main.layout_gesture_password.view.*

import me.zhanghai.android.patternlock.PatternView

import skin.support.content.res.SkinCompatResources

class GesturePasswordView : FrameLayout {
    /**
     * Both mode setters write this, but nothing in this class reads it.
     */
    private var gestureInputType: GestureInputType = GestureInputType.InputPassword
    /**
     * Set true by show() and false at the start of hide(), so it is already false while the panel
     * is still sliding out.
     */
    var isShow = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Shared by all constructors. It inflates the layout with attachToRoot true so the synthetic
     * view references resolve, styles the grid with skin-aware colors, and starts the view hidden.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_gesture_password, this, true)
        patternView.setNeedAnimation(false)
        patternView.setBgColor(Color.parseColor("#77d9d9d9"))
        patternView.setBgSelectColor(SkinCompatResources.getColor(context, R.color.ex_main))
        patternView.setBgCircleSize(resources.getDimensionPixelOffset(R.dimen.w_68))
        patternView.setErrorColor(SkinCompatResources.getColor(context, R.color.error_code))
        visibility = GONE
    }

    fun show() {
        visibility = VISIBLE
        isShow = true
        // The panel starts one window height below its resting place, so the 360 ms animation
        // slides it up into view. setListener(null) drops the end listener left by hide(), which
        // would otherwise set GONE when this animation ends.
        llPatternParent.translationY = DeviceUtils.getWindowHeight(context).toFloat()
        llPatternParent.animate()
            .translationY(0f)
            .setListener(null)
            .setDuration(360)
            .start()
    }

    /**
     * 两次输入相同的手势后回调该手势密码
     */
    @SuppressLint("SetTextI18n")
    fun setFirstSetPasswordMode(successCallback: (firstPassword: String) -> Unit) {
        gestureInputType = GestureInputType.FirstSetPassword
        tvPassword.text = "设置手势密码"
        tvForget.visibility = View.INVISIBLE
        llTitleParent.visibility = View.VISIBLE
        patternView.clearPattern()
        // Captured by both the back button and the pattern listener. Empty means the first drawing
        // is still awaited.
        var firstPassword = ""
        tvCancel.setOnClickListener {
            hide()
        }
        // Back restarts enrollment from the first drawing.
        tvBack.setOnClickListener {
            tvPassword.text = "设置手势密码"
            patternView.clearPattern()
            firstPassword = ""
        }
        patternView.setOnPatternListener(object : PatternView.OnPatternListener {
            override fun onPatternStart() = Unit
            override fun onPatternCleared() = Unit

            override fun onPatternCellAdded(pattern: MutableList<PatternView.Cell>) = Unit

            override fun onPatternDetected(pattern: MutableList<PatternView.Cell>) {
                // The first drawing is only stored, and the grid is cleared for the confirmation
                // drawing.
                if (firstPassword.isEmpty()) {
                    firstPassword = PatternUtil.patternToString(pattern)
                    patternView.clearPattern()
                    tvPassword.text = "再次输入手势密码"
                    return
                }
                // If the confirmation differs, firstPassword is kept. The user can then retry the
                // confirmation without redrawing the first gesture.
                if (firstPassword == PatternUtil.patternToString(pattern)) {
                    successCallback(firstPassword)
                    patternView.clearPattern()
                } else {
                    ToastUtils.show(context, "密码错误")
                    patternView.displayMode = PatternView.DisplayMode.Wrong
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun setInputPasswordMode(password: String, successCallback: () -> Unit) {
        gestureInputType = GestureInputType.InputPassword
        tvPassword.text = "请输入手势密码"
        tvForget.visibility = View.VISIBLE
        // INVISIBLE hides the title bar but keeps its layout space.
        llTitleParent.visibility = View.INVISIBLE
        patternView.clearPattern()
        patternView.setOnPatternListener(object : PatternView.OnPatternListener {
            override fun onPatternStart() = Unit
            override fun onPatternCleared() = Unit

            override fun onPatternCellAdded(pattern: MutableList<PatternView.Cell>) = Unit

            override fun onPatternDetected(pattern: MutableList<PatternView.Cell>) {
                // A plain string equality with the expected password. A match calls the callback
                // and then clears the grid.
                if (PatternUtil.patternToString(pattern) == password) {
                    successCallback()
                    patternView.clearPattern()
                } else {
                    ToastUtils.show(context, "密码错误")
                    patternView.displayMode = PatternView.DisplayMode.Wrong
                }
            }
        })
        // Opens VerifyPhoneActivity from the current activity in pattern mode. The grid is cleared
        // one second later, after the new screen has begun to open.
        tvForget.setOnClickListener {
            // 跳转忘记手势密码页面
            val intent = Intent(MyApplication.getInstance().curActivity, VerifyPhoneActivity::class.java)
            intent.putExtra("type", VerifyPhoneActivity.TYPE_PATTERN)
            MyApplication.getInstance().curActivity.startActivity(intent)
            postDelayed({
                patternView.clearPattern()
            }, 1000)
        }
    }

    fun hide() {
        isShow = false
        // The end listener sets GONE only after the panel has slid a full window height down, so
        // it stays drawn during the slide.
        llPatternParent.animate()
            .translationY(DeviceUtils.getWindowHeight(context).toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    visibility = GONE
                }
            })
            .setDuration(360)
            .start()
    }

    /**
     * Every touch that reaches this frame is consumed, so taps on empty overlay space do not pass
     * to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
