package com.obravia.exmuseum.controller.popup

import android.content.Context
import android.view.View

import kotlinx.android.extensions.LayoutContainer

abstract class KBasePopUpWindow(
    context: Context,
    isOutsideClickDismiss: Boolean = false
) : BasesPopUpWindow(context,isOutsideClickDismiss), LayoutContainer {

    /**
     * The getter runs inflateContentView() on every access. It is not a stored field.
     */
    override val containerView: View
        get() = inflateContentView()

    init {
        initView(context, isOutsideClickDismiss)
    }

    /**
     * The content view the base constructor inflated and bound.
     */
    fun inflateContentView(): View = contentView

    /**
     * Runs once, right after the base constructor has inflated and bound the content; before the
     * subclass's own initialisers.
     */
    open fun initView(context: Context, isOutsideClickDismiss: Boolean) {}

    /**
     * Runs before every show.
     */
    open fun onWindowShow() {}

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        onWindowShow()
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        onWindowShow()
        super.showAtLocation(parent, gravity, x, y)
    }
}
