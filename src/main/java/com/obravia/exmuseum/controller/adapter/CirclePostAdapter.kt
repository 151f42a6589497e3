/*
 * Supplies ExRecyclerView with one row layout for CirclePost items and builds a
 * CirclePostViewHolder for each row, handing it the adapter's top-margin value and circle-name
 * flag.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.widget.ExRecyclerView

class CirclePostAdapter(context: Context, data: List<CirclePost>, private val firstMarginTop: Int = -1,
                        private val isShowCircleName: Boolean = true)
    : ExRecyclerView.ExRecyclerAdapter<CirclePost>(context, data) {

    /**
     * viewType is ignored, so every row inflates the same layout.
     */
    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_circle_post
    }

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<CirclePost> {
        // The !! throws a NullPointerException if the base adapter passes a null itemView.
        return CirclePostViewHolder(itemView!!, firstMarginTop, isShowCircleName)
    }

}
