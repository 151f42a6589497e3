/*
 * Lists radio channels, each showing a title and its audio and play counts. A tap on a row opens
 * that channel's radio list. RadioViewHolder is a nested class rather than an inner one, so it
 * binds using only the item and never reads adapter state. getLastId gives the base adapter the
 * last channel's id, or an empty string if that id is null.
 */
package com.obravia.exmuseum.controller.adapter

import android.content.Context
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.ChannelRadioListActivity
import com.obravia.exmuseum.model.result.RadioChannel
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_radio_more.view.*

class MoreRadioAdapter(context: Context, data: MutableList<RadioChannel>) :
    ExRecyclerView.ExRecyclerAdapter<RadioChannel>(context, data) {

    override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<RadioChannel> {
        return RadioViewHolder(itemView)
    }

    override fun getLastId(): String {
        // datas must not be empty, since index size - 1 would be -1.
        return datas[datas.size - 1].id ?: ""
    }

    override fun getViewLayout(viewType: Int): Int {
        return R.layout.adapter_radio_more
    }


    // itemView must be non-null. The adapter passes through whatever view the base class supplies.
    class RadioViewHolder(itemView: View?) : KIViewHolder<RadioChannel>(itemView!!) {
        override fun initViewData(t: RadioChannel?, index: Int) {
            t?.let {
                containerView.tvTitle.text = t.title
                // For example, audio_cnt 12 and play_cnt 300 give "12个音频    300次播放".
                containerView.tvNum.text =
                    "${t.audio_cnt}个音频    ${t.play_cnt}次播放"
                containerView.llParent.setOnClickListener {
                    // The channel id is passed as is, even when it is null.
                    ChannelRadioListActivity.open(t.id)
                }
            }
        }
    }
}
