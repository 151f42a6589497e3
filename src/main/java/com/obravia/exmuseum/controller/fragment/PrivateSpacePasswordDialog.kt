/*
 * Bottom sheet for the private-space lock. The switch starts from MyApplication.isLockFile(), and
 * the reset-password row and its divider appear only while locking is on. The dialog does not
 * change the setting itself. It passes the new switch state to onCheckedChangeListener, or a reset
 * tap to resetListener, and then closes.
 */
package com.obravia.exmuseum.controller.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R

import kotlinx.android.synthetic.main.dialog_private_space_password.*

class PrivateSpacePasswordDialog(context: Context,
                                 private val onCheckedChangeListener: (Boolean) -> Unit,
                                 private val resetListener: () -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    init {
        setContentView(R.layout.dialog_private_space_password)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ifClose.setOnClickListener {
            dismiss()
        }
        // Set before the listener is attached, so the starting state does not fire
        // onCheckedChangeListener.
        switchButton.isChecked = MyApplication.isLockFile()
        // Any toggle reports the new value and closes at once.
        switchButton.setOnCheckedChangeListener { view, isChecked ->
            onCheckedChangeListener(isChecked)
            dismiss()
        }
        // Visibility is decided once, in onCreate.
        if (MyApplication.isLockFile()) {
            llResetPassword.visibility = View.VISIBLE
            line2.visibility = View.VISIBLE
        } else {
            llResetPassword.visibility = View.GONE
            line2.visibility = View.GONE
        }
        llResetPassword.setOnClickListener {
            dismiss()
            resetListener()
        }
    }
}
