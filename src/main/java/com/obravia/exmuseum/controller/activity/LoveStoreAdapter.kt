/*
 * Fills each adapter_love_store cell of the LoveStore grid with a fixed name label. The label
 * depends only on the row's position, not on the item's data.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.data.LoveStore
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

/**
 * 爱情士多
 */
class LoveStoreAdapter(context: Context, data: MutableList<LoveStore>) :
    ExRecyclerView.ExRecyclerAdapter<LoveStore>(context, data) {
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<LoveStore> {
        // itemView is forced non-null, so a null view throws here.
        return LoveStoreViewHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_love_store
    }

    inner class LoveStoreViewHolder(itemView: View) : KIViewHolder<LoveStore>(itemView) {
        override fun initViewData(t: LoveStore?, index: Int) {
            // The item t is not read. Indexes 0, 2, 4 and so on get the longer label marked as
            // test data, and the odd indexes get the shorter one.
            if (index % 2 == 0) {
                (containerView.findViewById(R.id.tvName) as TextView).text = "(测试数据)CCD胶片 相册 回忆录"
            } else {
                (containerView.findViewById(R.id.tvName) as TextView).text = "CCD胶片 相册 回忆"
            }
        }
    }
}
