/*
 * Shows a bottom sheet of settings for a circle, with close, request-admin and quit actions. Both
 * actions dismiss the sheet first and then work through the application's current activity, so
 * nothing visible happens when none is set. Quitting shows that activity's loading indicator
 * around CircleHelper.quit and calls the listener only when the result is success.
 */
package com.obravia.exmuseum.controller.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.RequestAdminActivity
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.util.CircleHelper
import com.obravia.exmuseum.widget.IconFontView

class MyCircleSettingDialog(context: Context, val circle: Circle, private val onQuitSuccessListener: (() -> Unit)) : Dialog(context, R.style.BottomDialog) {

    init {
        setContentView(R.layout.dialog_my_circle_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        findViewById<IconFontView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.llRequestAdmin).setOnClickListener {
            requestAdmin()
        }

        findViewById<LinearLayout>(R.id.llQuit).setOnClickListener {
            quitCircle()
        }
    }

    private fun quitCircle() {
        dismiss()
        MyApplication.getInstance().curActivity?.showLoading()
        CircleHelper.quit(circle) {
            // The loading indicator is hidden whatever the result, so a failed quit just returns
            // the user to the activity.
            MyApplication.getInstance().curActivity?.hideLoading()
            if (it) {
                onQuitSuccessListener.invoke()
            }
        }

    }

    private fun requestAdmin() {
        dismiss()
        MyApplication.getInstance().curActivity?.let {
            // A circle without an id opens the screen with an empty string.
            RequestAdminActivity.open(it, circle.id?:"")
        }
    }


}
