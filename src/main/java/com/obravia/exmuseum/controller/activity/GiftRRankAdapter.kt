/*
 * Binds one GiftTipper to each row of the received-gifts list, showing the tipper's avatar and
 * nickname, the gift's name and image, and a relative creation time from DateUtils. Tapping the
 * avatar opens that tipper's page through ThemPageActivityV2.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_gift_ranking_receive.*

class GiftRRankAdapter(context: Context, data: List<GiftTipper>) : ExRecyclerView.ExRecyclerAdapter<GiftTipper>(context, data) {

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift_ranking_receive
    }

    // The base adapter passes a nullable view, but this holder needs a real one, so a null
    // itemView throws here.
    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftTipper> {
        return ReceiveGiftViewHolder(itemView!!)
    }

    inner class ReceiveGiftViewHolder(itemView: View) : KIViewHolder<GiftTipper>(itemView) {
        override fun initViewData(tt: GiftTipper?, index: Int) {

            tt?.apply {

                val img_url = tipper?.img_url

                if (!img_url.isNullOrEmpty())
                    ivRHead.setImageURI(img_url)

                tvRUserName.text = tt.tipper?.nickname

                tvRGiftName.text = tt.gift?.name
                tvRCreateTime.text = DateUtils.getUpdateBeforeV3(create_at)
                val giftUrl = tt.gift?.img_url
                if (!giftUrl.isNullOrEmpty())
                    ivRGift.setImageURI(giftUrl)

                // A tipper with no user_id still opens the page, with an empty string as the id.
                ivRHead.setOnClickListener {
                    val userId = tipper?.user_id ?: ""
                    ThemPageActivityV2.open(userId)
                }
            }
        }
    }

}
