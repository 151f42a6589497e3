/*
 * Shows a bottom-anchored dialog that collects one line of tag text and passes it to
 * onClickListener when the save view is tapped, then closes itself. The layout is set in init, so
 * its views exist before onCreate wires the click and schedules the keyboard.
 */
package com.obravia.exmuseum.controller.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.obravia.exmuseum.R

class AddTagDialog(context: Context, val onClickListener: (String) -> Unit) :
    Dialog(context, R.style.BottomDialog) {


    init {
        setContentView(R.layout.dialog_add_tag)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        // ADJUST_RESIZE lets the keyboard shrink the window so the field stays visible above it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // The text is passed exactly as typed, including when it is empty; nothing here trims
            // or validates it.
            onClickListener(findViewById<EditText>(R.id.etTag).text.toString())
            dismiss()
        }

        // Focus the tag field and open the keyboard once the dialog is shown
        findViewById<EditText>(R.id.etTag).postDelayed({

            findViewById<EditText>(R.id.etTag).requestFocus()
            // The 300 ms delay lets the window attach first, and SHOW_IMPLICIT is only a request
            // that the system may decline.
            val imm: InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById(R.id.etTag), InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }
}
