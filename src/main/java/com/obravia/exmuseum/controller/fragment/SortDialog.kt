/*
 * Bottom sheet with two sort options. It reports the chosen option as a string code and closes.
 */
package com.obravia.exmuseum.controller.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.obravia.exmuseum.R

import kotlinx.android.synthetic.main.dialog_sort.*

class SortDialog(context: Context, val onClickSortListener: (String) -> Unit) :
    Dialog(context, R.style.BottomDialog) {

    init {
        setContentView(R.layout.dialog_sort)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // llSort2 reports "1" and llSort1 reports "0"; the close button dismisses without calling
        // the listener.
        llSort2.setOnClickListener {
            onClickSortListener("1")
            dismiss()
        }
        llSort1.setOnClickListener {
            onClickSortListener("0")
            dismiss()
        }
        ifClose.setOnClickListener {
            dismiss()
        }
    }
}
