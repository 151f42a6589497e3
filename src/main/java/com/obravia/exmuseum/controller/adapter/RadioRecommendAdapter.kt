/*
 * Binds radio recommendations to list rows: the adapter supplies the row layout and a
 * RadioViewHolder, and each holder fills the cover, title, duration, play count, author and play
 * icon from one RadioModel. Clicks lead to three places: the author's page from the avatar or
 * name, the radio detail screen from the whole row, and play or pause from the cover. Both the
 * left margin and the play icon come from state at bind time, so a row only shows current playback
 * after it is bound again.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.RadioDetailActivity
import com.obravia.exmuseum.controller.activity.ThemPageActivityV2
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.isCurPlaying
import com.obravia.exmuseum.ext.setSafeClickListener
import com.obravia.exmuseum.ext.toCountStr
import com.obravia.exmuseum.ext.togglePlay
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import kotlinx.android.synthetic.main.adapter_home_radio_remocomd.*

class RadioRecommendAdapter(
        context: Context,
        data: MutableList<RadioModel>
) : ExRecyclerView.ExRecyclerAdapter<RadioModel>(context, data) {
    override fun getViewLayout(viewType: Int): Int = R.layout.adapter_home_radio_remocomd

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<RadioModel>? = RadioViewHolder(itemView!!)

    class RadioViewHolder(itemView: View) : KIViewHolder<RadioModel>(itemView) {
        override fun initViewData(radio: RadioModel?, index: Int) {
            val mlp = ivCover.layoutParams as ViewGroup.MarginLayoutParams
            // The first two positions (index 0 and 1) get the wider w_15 left margin, and every
            // later position gets w_10; the margin is set on every bind because holders are
            // reused.
            mlp.leftMargin = if (index <= 1) dimen(R.dimen.w_15) else dimen(R.dimen.w_10)
            radio?.run {
                ivCover.setImageURI(img_url)
                tvTitle.text = title
                tvDurtaion.text = duration
                // A null play_cnt leaves the count text null rather than formatting a number.
                tvCount.text = play_cnt?.toCountStr()
                author?.let { user ->
                    sdvHead.setImageURI(user.img_url)
                    tvName.text = user.nickname
                    // The avatar and the nickname open the same page with the author's id, taking
                    // the current activity from the application at click time.
                    sdvHead.setOnClickListener {
                        ThemPageActivityV2.open(MyApplication.getInstance().curActivity, user.id)
                    }
                    tvName.setOnClickListener {
                        ThemPageActivityV2.open(MyApplication.getInstance().curActivity, user.id)
                    }
                }
                // isCurPlaying is checked only while binding, so the pause or play icon stays as
                // it is until this row is bound again.
                ivPlayStatus.setImageResource(
                        if (isCurPlaying()) R.drawable.yellow_pause else R.drawable.yellow_play
                )
            }
            clParent.setSafeClickListener {
                // When no radio is bound, an empty string is passed as the id.
                RadioDetailActivity.open(radio?.infoId ?: "")
            }
            ivCover.setOnClickListener {
                // The cover toggles playback instead of opening the detail screen, which the
                // clParent listener does.
                radio?.togglePlay()
            }
        }
    }
}
