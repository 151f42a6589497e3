/*
 * Shows the latest gifts, one row each, with the tipper's avatar, nickname, the time, the count
 * and the gift image. GiftViewHolder binds every field straight from a possibly null item with
 * safe calls. getLastId hands the base adapter the id of the last loaded item. A tap on the avatar
 * opens the tipper's page when an id exists.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.model.data.GiftLatest
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_gift_latest.view.*

/**
 * 带数量
 */
class GiftLatestAdapter(context: Context, data: MutableList<GiftLatest>) :
    ExRecyclerView.ExRecyclerAdapter<GiftLatest>(context, data) {

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftLatest> {
        return GiftViewHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift_latest
    }

    // datas must not be empty, because last() has no element to return from an empty list.
    override fun getLastId(): String {
        return datas.last().id
    }

    inner class GiftViewHolder(convertView: View) : KIViewHolder<GiftLatest>(convertView) {
        override fun initViewData(t: GiftLatest?, position: Int) {
            containerView.tvNickName.text = t?.tipper?.nickname
            ImageUtil.setHeadImage(containerView.ivHead, t?.tipper?.img_url, t?.tipper?.constellation)
            containerView.tvTime.text = DateUtils.getUpdateString(t?.create_at)
            // A count of 3 shows as "x3".
            containerView.tvNum.text = "x${t?.count}" ?: "x0"
            val url = t?.gift?.img_url
            // A null or empty URL clears the view's current image.
            if (!url.isNullOrEmpty()) {
                containerView.ivGift.setImageURI(url)
            } else {
                // The cast selects the String overload of setImageURI, so the call with null is
                // not ambiguous.
                containerView.ivGift.setImageURI(null as String?)
            }
            containerView.ivHead.setOnClickListener {
                // The tipper id is re-read from the captured item at tap time. context is the
                // adapter's, which the inner holder can reach.
                if (!t?.tipper?.id.isNullOrEmpty()) {
                    ThemPageActivityV2.open(
                        context, t?.tipper?.id
                    )
                }
            }
        }
    }
}
