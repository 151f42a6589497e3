/*
 * Binds GiftRank rows for the leaderboard page. Each row shows a medal image for the top three
 * positions, the user's avatar and nickname, a constellation-and-gender line, a gift-count label
 * and the red bean sum. Tapping the avatar opens that user's page.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.model.result.GiftRank
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_gift_ranking.*

class GiftRankAdapter(context: Context, data: List<GiftRank>) : ExRecyclerView.ExRecyclerAdapter<GiftRank>(context, data) {

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_gift_ranking
    }

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<GiftRank> {
        return MyGiftViewHolder(itemView!!)
    }

    inner class MyGiftViewHolder(itemView: View) : KIViewHolder<GiftRank>(itemView) {
        override fun initViewData(tt: GiftRank?, index: Int) {

            // Holders are recycled, so visibility is reset before the branch below. For example,
            // index 3 hides the medal with INVISIBLE, which keeps its space so the rows stay
            // aligned.
            ivRank.visibility = View.VISIBLE

            when (index) {
                0 -> ivRank.setImageResource(R.drawable.gift_rank_1)
                1 -> ivRank.setImageResource(R.drawable.gift_rank_2)
                2 -> ivRank.setImageResource(R.drawable.gift_rank_3)
                else -> ivRank.visibility = View.INVISIBLE
            }

            tt?.apply {

                val img_url = tt.img_url

                // A missing URL clears the image, so a recycled holder does not keep the previous
                // row's avatar.
                if (!img_url.isNullOrEmpty())
                    ivHead.setImageURI(img_url)
                else
                    ivHead.setImageURI(null as String?)

                tvUserName.text = nickname

                // The constellation and gender are joined with no separator, after a leading " |
                // ".
                tvSex.text = " | $constellation$gender"

                tvGiftNum.text = "送出了$gift_count" + "个礼物"
                tvRedNum.text = tt.redbean_sum.toString()

                ivHead.setOnClickListener {
                    ThemPageActivityV2.open(user_id)
                }
            }
        }
    }

}
