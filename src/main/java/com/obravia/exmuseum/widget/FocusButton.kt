/*
 * A compound view that inflates its own layout and, on each update, shows exactly one of three
 * children based on a Focus state.
 */
package com.obravia.exmuseum.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.Focus
import kotlinx.android.synthetic.main.widget_focus_button.view.*

class FocusButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        // Passing true attaches the inflated children to this FrameLayout, which the synthetic
        // ivMutual, tvFocus and llAddFocus lookups need.
        LayoutInflater.from(context).inflate(R.layout.widget_focus_button, this, true)
    }

    fun updateFocusState(focus: Focus) {
        // Hiding all three first means repeated calls never leave an earlier state's child
        // visible.
        ivMutual.visibility = View.GONE
        tvFocus.visibility = View.GONE
        llAddFocus.visibility = View.GONE
        // Followed and mutual shows ivMutual, followed but not mutual shows tvFocus, and not
        // followed shows llAddFocus.
        if (focus.isFollow_flag) {
            if (focus.isMutual) {
                ivMutual.visibility = View.VISIBLE
            } else {
                tvFocus.visibility = View.VISIBLE
            }
        } else {
            llAddFocus.visibility = View.VISIBLE
        }
    }
}
