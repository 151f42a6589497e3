/*
 * Dialog that shows a title, description and one action label taken from its constructor values;
 * tapping the action runs actionListener and then closes the dialog.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.os.Bundle

import com.obravia.exmuseum.R

import kotlinx.android.synthetic.main.dialog_tip_action.*

class ActionTipDialog(context: Context,
                      var titleText: String,
                      var desc:String,
                      var action:String,
                      var actionListener:() -> Unit,
) : BaseDialog(context) {
    override fun getContentLayoutId(): Int
        = R.layout.dialog_tip_action

    // The values are copied into the views only here, so later changes to the properties are not
    // shown.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = titleText
        tvDes.text = desc
        tvAction.text = action
        tvAction.setOnClickListener {
            actionListener()
            dismiss()
        }
    }
}
