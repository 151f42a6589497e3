/*
 * Shows a full-width bottom sheet that confirms deleting a comment. Only the delete button invokes
 * deleteListener, after which the sheet dismisses itself.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.obravia.exmuseum.R

class CommentDeleteDialog(context: Context,var deleteListener:() -> Unit) : BaseDialog(context) {
    override fun getContentLayoutId(): Int {
        return R.layout.dialog_comment_delete
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.popwin_bottom_anim_style)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(true)

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // deleteListener is a var, so the click calls whichever listener is assigned at tap time
        // rather than the one passed to the constructor.
        findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            deleteListener.invoke()
            dismiss()
        }

    }
}
