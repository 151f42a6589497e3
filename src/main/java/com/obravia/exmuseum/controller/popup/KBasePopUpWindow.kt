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
}
