/*
 * Bottom sheet of circle owner actions: close, send a group message, quit the circle, or give up
 * the admin role. Each action first dismisses the dialog and then works through the application's
 * current activity. Quitting shows a loading indicator, calls CircleHelper, and runs the matching
 * success listener only when the callback reports true.
 */
package com.obravia.exmuseum.controller.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.CircleGroupMessageEditActivity
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.util.CircleHelper

import kotlinx.android.synthetic.main.dialog_adamin_circle_setting.*

/**
 * 圈主设置里面的操作弹窗
 */


class AdminCircleSettingDialog(context: Context,
                               val circle: Circle,
                               private val onQuitCircleSuccessListener: () -> Unit,
                               private val onQuitAdminSuccessListener: () -> Unit,

    ) : Dialog(context, R.style.BottomDialog) {


    init {
        setContentView(R.layout.dialog_adamin_circle_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ivClose.setOnClickListener {
            dismiss()
        }

        llSendMessage.setOnClickListener {
            sendGroupMessage()
        }

        llQuit.setOnClickListener {
            quitCircle()
        }

        llQuitAdmin.setOnClickListener {
            quitAdmin()
        }

    }

    private fun sendGroupMessage() {
        dismiss()
        val activity = MyApplication.getInstance().curActivity
        if (activity != null) {
            // A missing id or name is sent as an empty string.
            CircleGroupMessageEditActivity.open(activity,circle.id?:"",circle.name?:"")
        }
    }

    private fun quitCircle() {
        dismiss()
        val activity = MyApplication.getInstance().curActivity
        activity?.showLoading()

        CircleHelper.quit(circle){
            // Looked up again inside the callback, so the loading indicator is hidden on whichever
            // activity is current when the result comes back, on success or failure.
            val activity = MyApplication.getInstance().curActivity
            activity?.hideLoading()
            if (it) {
                onQuitCircleSuccessListener()
            }
        }
    }

    // Follows the same loading and callback flow as quitCircle, but is keyed by the circle id.
    private fun quitAdmin() {
        dismiss()
        val activity = MyApplication.getInstance().curActivity
        activity?.showLoading()

        // A missing id is sent as "". The listener runs only when the callback reports
        // success.
        CircleHelper.adminQuit(circle.id?:""){
            val activity = MyApplication.getInstance().curActivity
            activity?.hideLoading()
            if (it) {
                onQuitAdminSuccessListener()
            }
        }

    }
    
}
