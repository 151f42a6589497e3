/*
 * Exposes itemView as the LayoutContainer root, so subclasses can use synthetic view access.
 */
package com.obravia.exmuseum.widget

import android.view.View
import kotlinx.android.extensions.LayoutContainer

abstract class KIViewHolder<T>(itemView: View)
    : ExRecyclerView.IViewHolder<T>(itemView), LayoutContainer {
    override val containerView: View get() = itemView
}
