/*
 * Shows a gift ranking in which row position gives the rank. The first three rows get their own
 * tint, suffix, rank drawable and colour. GiftViewHolder binds one row, and later rows have any
 * top-three styling cleared because views are recycled. Every row shows the same gift icon,
 * giftRes, which callers may change. getLastId reports the user id of the last row.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.graphics.Color
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.model.data.GiftRank
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_gift.view.*

class GiftRankAdapter(context: Context, data: MutableList<GiftRank>) :
    ExRecyclerView.ExRecyclerAdapter<GiftRank>(context, data) {
    // This is read on each bind, so a change shows on rows bound afterwards.
    var giftRes: Int = R.drawable.gift_free_tiny

    // Rank colours, indexed by row position, for the first three rows.
    val colors = listOf(
        Color.parseColor("#F93C3C"),
        Color.parseColor("#5364FF"),
        Color.parseColor("#FFA654")
    )

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftRank> {
        return GiftViewHolder(itemView!!)
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift
    }

    override fun getLastId(): String {
        // datas must not be empty. The value comes from the last row's user id, not from a ranking
        // id.
        return datas.last().user.id.toString()
    }

    inner class GiftViewHolder(convertView: View) : KIViewHolder<GiftRank>(convertView) {
        override fun initViewData(t: GiftRank?, position: Int) {
            containerView.tvNickName.text = t?.user?.nickname
            ImageUtil.setHeadImage(containerView.ivHead, t?.user?.img_url, t?.user?.constellation)
            // A null total shows as "0".
            containerView.tvNum.text = t?.total_value?.toString() ?: "0"
            containerView.ivGift.setImageResource(giftRes)
            // Positions 0 to 2 take colors[position]. Position 3 or higher, for example 4, takes
            // the text_7 resource colour.
            val color = if (position < colors.size) colors[position]
            else R.color.text_7.color()

            when (position) {
                0 -> {
                    containerView.bg.background = ShapeUtils.getRectangleShapeDrawable(
                        Color.parseColor("#fff3f3"), R.dimen.w_10.dimen()
                    )
                    containerView.tvRankingMark.text = "st"
                    containerView.rankView.setRankRes(R.drawable.gift_first, color)
                }

                1 -> {
                    containerView.bg.background = ShapeUtils.getRectangleShapeDrawable(
                        Color.parseColor("#f5f6ff"), R.dimen.w_10.dimen()
                    )
                    containerView.tvRankingMark.text = "nd"
                    containerView.rankView.setRankRes(R.drawable.gift_second, color)
                }

                2 -> {
                    containerView.bg.background = ShapeUtils.getRectangleShapeDrawable(
                        Color.parseColor("#fff6ee"), R.dimen.w_10.dimen()
                    )
                    containerView.tvRankingMark.text = "rd"
                    containerView.rankView.setRankRes(R.drawable.gift_third, color)
                }

                else -> {
                    // The background and rank drawable are cleared so that a holder reused from a
                    // top-three row loses that styling.
                    containerView.bg.background = null
                    containerView.rankView.setRankRes(null, null)
                    containerView.tvRankingMark.text = "th"
                    containerView.tvRankingMark.setTextColor(R.color.text_7.color())
                }
            }

            // This runs after the when for every row, so it decides the final suffix colour, which
            // is text_7 for rows from index 3.
            containerView.tvRankingMark.setTextColor(color)
            containerView.tvRanking.setTextColor(color)
            // Rank is shown one-based. Position 0 shows "1" with "st", and position 3 shows "4"
            // with "th".
            containerView.tvRanking.text = (position + 1).toString()
        }

    }

}
