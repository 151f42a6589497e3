/*
 * Shows a small pop-up with three alignment icons (left, centre, right) and reports the one the
 * user taps. Size is fixed once in initView, which the base class calls during construction.
 * Colours and click handlers are set in onWindowShow, which the base class calls before every
 * show. The current alignment comes from the constructor and is only read, so the caller must
 * build a new window to show a different selection.
 */
package com.obravia.exmuseum.controller.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.children

import com.obravia.exmuseum.APPConstant
import com.obravia.exmuseum.R
import com.obravia.exmuseum.widget.IconFontView

import skin.support.content.res.SkinCompatResources

class AlignPopUpWindow(
    context: Context,
    private val curAlign: String = APPConstant.ALIGN_LEFT,
    private var onAlignClickListener: ((String) -> Unit)? = null
) : KBasePopUpWindow(context, false) {

    override fun initView(context: Context, isOutsideClickDismiss: Boolean) {
        super.initView(context, isOutsideClickDismiss)
        // Both dimensions come from dimension resources and are applied once, at construction.
        width = context.resources.getDimensionPixelOffset(R.dimen.w_160)
        height = context.resources.getDimensionPixelOffset(R.dimen.w_45)
    }

    /**
     * Calls the listener first and then dismisses, so the caller sees the choice while the window
     * is still open.
     */
    private fun selectAlign(align: String) {
        onAlignClickListener?.invoke(align)
        dismiss()
    }

    override fun onWindowShow() {
        super.onWindowShow()
        val llParent = containerView.findViewById<LinearLayout>(R.id.llParent)
        // Resets each TextView child of llParent to the normal colour before one icon is
        // highlighted. Without this, a highlight from an earlier show could remain.
        llParent.children.forEach {
            if (it is TextView) {
                it.setTextColor(SkinCompatResources.getColor(context, R.color.ther_text))
            }
        }

        // Any value other than left or centre falls to the right icon, so an unknown alignment
        // string highlights right.
        val select = when (curAlign) {
            APPConstant.ALIGN_LEFT -> containerView.findViewById<IconFontView>(R.id.icLeft)
            APPConstant.ALIGN_CENTER -> containerView.findViewById<IconFontView>(R.id.icCenter)
            else -> containerView.findViewById<IconFontView>(R.id.icRight)
        }
        select.setTextColor(SkinCompatResources.getColor(context, R.color.main_text))

        containerView.findViewById<IconFontView>(R.id.icLeft).setOnClickListener { selectAlign(APPConstant.ALIGN_LEFT) }
        containerView.findViewById<IconFontView>(R.id.icCenter).setOnClickListener { selectAlign(APPConstant.ALIGN_CENTER) }
        containerView.findViewById<IconFontView>(R.id.icRight).setOnClickListener { selectAlign(APPConstant.ALIGN_RIGHT) }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.layout_pop_up_aligin
    }
}
