package com.obravia.exmuseum.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.controller.activity.LoginActivity
import com.obravia.exmuseum.controller.list.CommentLoader
import com.obravia.exmuseum.ext.toast

/**
 * Comment list with an input bar. Tapping someone else's comment replies to it; otherwise a
 * top-level comment is sent. After a successful send the input is cleared and the keyboard hidden,
 * and CommentLoader reloads the list from the first page. Logged out, send opens the login screen.
 */
class CommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val exRecyclerView = ExRecyclerView(context)
    private val editText = EditText(context)
    private val tvSend = TextView(context)
    private var loader: CommentLoader? = null

    /**
     * The comment being replied to; null sends a top-level comment.
     */
    private var replyComment: Comment? = null

    init {
        orientation = VERTICAL
        addView(exRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        val inputBar = LinearLayout(context)
        inputBar.gravity = Gravity.CENTER_VERTICAL
        editText.hint = DEFAULT_HINT
        editText.maxLines = 4
        tvSend.text = "发送"
        val padding = (12 * resources.displayMetrics.density).toInt()
        tvSend.setPadding(padding, padding, padding, padding)
        inputBar.addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        inputBar.addView(tvSend, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(inputBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        tvSend.setOnClickListener { send() }
    }

    fun initComment(data: CommentRequestData, commentType: CommentType) {
        val commentLoader = CommentLoader(context, data, commentType, exRecyclerView) { comment ->
            replyComment = comment
            editText.hint = "回复 ${comment.nickname}:"
            requestFocusInput()
        }
        loader = commentLoader
        commentLoader.refresh()
    }

    /**
     * Focuses the input and shows the keyboard, delayed until the window is ready.
     */
    fun requestFocusInput() {
        editText.postDelayed({
            editText.requestFocus()
            inputMethodManager().showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 200)
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun send() {
        val text = editText.text.toString().trim()
        if (text.isEmpty()) {
            "评论内容不能为空".toast()
            return
        }
        if (!MyApplication.getInstance().isLogin()) {
            context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        val callback: (Boolean) -> Unit = { success ->
            if (success) {
                editText.setText("")
                replyComment = null
                editText.hint = DEFAULT_HINT
                inputMethodManager().hideSoftInputFromWindow(editText.windowToken, 0)
            }
        }
        val target = replyComment
        if (target == null) {
            loader?.sendParentComment(text, callback)
        } else {
            loader?.sendSonComment(text, target, callback)
        }
    }

    companion object {
        private const val DEFAULT_HINT = "说点什么吧"
    }
}
