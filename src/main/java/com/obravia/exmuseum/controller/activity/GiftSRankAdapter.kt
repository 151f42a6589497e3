/*
 * Binds each GiftTipper in the gift ranking list to one row of adapter_gift_ranking_sender. The
 * base adapter asks for the layout, builds a SendGiftViewHolder over the inflated view, and then
 * calls initViewData with the item and its position. The row shows two images, two names and a
 * relative creation time. Tapping the first image opens the author's page.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

class GiftSRankAdapter(context: Context, data: List<GiftTipper>) : ExRecyclerView.ExRecyclerAdapter<GiftTipper>(context, data) {
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftTipper> {
        // itemView is forced non-null, so a null view throws here.
        return SendGiftViewHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift_ranking_sender
    }

    inner class SendGiftViewHolder(itemView: View) : KIViewHolder<GiftTipper>(itemView) {
        override fun initViewData(tt: GiftTipper?, index: Int) {
            tt?.run {
                val img_url = author?.img_url
                // Images are set only for a non-empty URL; otherwise the view is cleared.
                (containerView.findViewById(R.id.ivRGift) as SimpleDraweeView).setImageURI(if (img_url.isNullOrEmpty()) null else img_url)
                (containerView.findViewById(R.id.tvRUserName) as TextView).text = gift?.name
                (containerView.findViewById(R.id.tvRGiftName) as TextView).text = author?.nickname
                (containerView.findViewById(R.id.tvRCreateTime) as TextView).text = DateUtils.getUpdateBeforeV3(create_at)
                // The gift image URL goes into ivRHead, and an empty URL clears it the same way as
                // the author image.
                val write_img_url = gift?.img_url
                (containerView.findViewById(R.id.ivRHead) as SimpleDraweeView).setImageURI(if (write_img_url.isNullOrEmpty()) null else write_img_url)
                // If the author or the author's id is null, an empty id string is passed to open.
                containerView.findViewById<View>(R.id.ivRGift).setOnClickListener { ThemPageActivityV2.open(author?.id ?: "") }
            }
        }
    }

}
