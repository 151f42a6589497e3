/*
 * Binds GiftTipper items into adapter_gift_list rows. Each row shows the time, the giver's head
 * image and nickname, the gift name and the gift image. Tapping the head image opens the giver's
 * page. Because rows are recycled, every field is either set or cleared on each bind.
 */
package com.obravia.exmuseum.controller.fragment

import android.content.Context
import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_gift_list.*

class GiftListAdapter(context: Context, data: MutableList<GiftTipper>) : ExRecyclerView.ExRecyclerAdapter<GiftTipper>(context, data) {

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift_list
    }

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftTipper> {
        // itemView is force-unwrapped, so a null view throws here.
        return IViewHolder(itemView!!)
    }

    inner class IViewHolder(itemView: View) : KIViewHolder<GiftTipper>(itemView) {
        override fun initViewData(t: GiftTipper?, index: Int) {
            // For a null item nothing is rebound, and the row keeps whatever it showed for its
            // previous item.
            if (t != null) {
                tvDate.text = DateUtils.getCommentTimeString(t.create_at)

                // Without a tipper, the head image, nickname and gift name are all cleared, so no
                // data from a recycled row remains.
                t.tipper?.run {
                    ImageUtil.setHeadImage(ivHead, img_url, constellation)
                    tvNickName.text = nickname
                    tvGiftName.text = t.gift?.name
                } ?: run {
                    ImageUtil.setHeadImage(ivHead, null, null)
                    tvNickName.text = null
                    tvGiftName.text = null
                }
                // The check is false when gift is null, so the following `!!` cannot throw. The
                // image is cleared when there is no URL.
                if (!t.gift?.img_url.isNullOrEmpty()) {
                    ivGift.setImageURI(t.gift!!.img_url)
                } else {
                    ivGift.setImageURI(null as String?)
                }
                ivHead.setOnClickListener {
                    // The page is opened from the application's current activity. When there is no
                    // tipper, the listener still passes a null id.
                    ThemPageActivityV2.open(MyApplication.getInstance().curActivity, t.tipper?.id)
                }
            }
        }
    }
}
