/*
 * A bottom-anchored dialog that collects one tag name. Pressing save passes the text field's
 * current contents to the constructor callback and then dismisses the dialog. The layout is set
 * once at construction. Window placement, listeners, keyboard focus and the rounded background are
 * applied in onCreate.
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
import android.widget.FrameLayout
import android.widget.TextView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.util.ShapeUtils

class CreateSignInTagDialog(context: Context,private val onClickListener: (name:String)->Unit) : Dialog(context,R.style.BottomDialog){

    init {
        setContentView(R.layout.dialog_create_sign_in_tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setGravity(Gravity.BOTTOM)
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard, rather
        // than resizing the sheet.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            // The text is passed exactly as typed, including an empty string, and the dialog
            // closes straight after.
            onClickListener(findViewById<EditText>(R.id.etTag).text.toString())
            dismiss()
        }
        // Focus and the keyboard request are posted so that they run once the field is attached to
        // its window, where showSoftInput can take effect.
        findViewById<EditText>(R.id.etTag).post {
            findViewById<EditText>(R.id.etTag).requestFocus()
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(findViewById<EditText>(R.id.etTag),InputMethodManager.SHOW_IMPLICIT)
        }

        // Only the top corners are rounded
        val radius =  dimenF(R.dimen.w_8)
        findViewById<FrameLayout>(R.id.flDialogRoot).background = ShapeUtils.getRectangleShapeDrawable(color(R.color.bg_color),floatArrayOf(radius,radius,radius,radius,0f, 0f, 0f, 0f))
    }


}
