/*
 * Shows a full-width bottom sheet asking the user to allow something. Cancel and taps outside only
 * dismiss it, while allow runs agreeCallback and then dismisses.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.obravia.exmuseum.R

class AgreePermissionDialog(context: Context, private val agreeCallback:() -> Unit) : BaseDialog(context) {

    override fun getContentLayoutId(): Int {
        return R.layout.dialog_agree_permiss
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
        // The callback runs before dismiss, so it executes while the dialog is still showing. It
        // is never reached through cancel or an outside tap.
        findViewById<TextView>(R.id.tvAllow).setOnClickListener {
            agreeCallback.invoke()
            dismiss()
        }

    }
}
