/*
 * Bottom-anchored, full-width comment dialog that raises the keyboard shortly after opening and
 * hands the typed text to onClickListener when the user taps save or presses the keyboard's action
 * key, closing itself either way.
 */
package com.obravia.exmuseum.controller.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.obravia.exmuseum.R

import kotlinx.android.synthetic.main.dialog_add_comment.*

class AddCommentDialog(
    context: Context,
    private val hitText:String? = null,
    private val onClickListener:(String)->Unit,
) : Dialog(context,R.style.BottomDialog){


    init {
        // Set in init so the synthetic view references can be used when onCreate runs.
        setContentView(R.layout.dialog_add_comment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)

        // Pans the window so the input field stays visible above the keyboard.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        tvSave.setOnClickListener {
            etComment.requestFocus()
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputMethodManager.isActive) {
                inputMethodManager.hideSoftInputFromWindow(etComment.applicationWindowToken,0)
            }
            // The text is passed as typed, so an empty string reaches the listener too.
            onClickListener(etComment.text.toString())
            dismiss()
        }

        // Any editor action is accepted whatever its id, and returning true consumes it.
        etComment.setOnEditorActionListener { _, _, _ ->
            onClickListener(etComment.text.toString())
            dismiss()
            true
        }
        // 延时弹出键盘
        etComment.postDelayed({
            etComment.requestFocus()
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(etComment, InputMethodManager.SHOW_IMPLICIT)
        },200)
        // Without a non-empty hint the layout's own hint stays.
        if (!hitText.isNullOrEmpty()){
            etComment?.setHint(hitText)
        }
    }
    
}
