/*
 * Lists a channel's audio items in pages and fills the channel header from any response that
 * carries channel data. open starts it from the app's current activity with the channel id as an
 * extra. requetParams pages with a "before" cursor taken from the adapter's last item. While
 * alive, the activity is registered on the default EventBus, so play events redraw the list and
 * like events update matching items in place.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.RadioAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.toCountStr
import com.obravia.exmuseum.model.event.EventRadio
import com.obravia.exmuseum.model.event.EventRadioLike
import com.obravia.exmuseum.model.result.ChannelRadioList
import com.obravia.exmuseum.model.result.RadioChannel
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.widget.ExRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ChannelRadioListActivity: BaseRecyclerviewActivity<RadioModel, ChannelRadioList>() {

    private var channelId = ""

    companion object {
        /**
         * Does nothing for a null or empty id, or when the app has no current activity.
         */
        fun open(channelId: String?) {
            if (channelId.isNullOrEmpty()) {
                return
            }
            val curActivity = MyApplication.getInstance().curActivity
            curActivity?.apply {
                val intent = Intent(curActivity, ChannelRadioListActivity::class.java)
                intent.putExtra("extra_id", channelId)
                this.startActivity(intent)
            }
        }
    }

    override fun generateLayout(): Int = R.layout.activity_radio_tag

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the id is already in place for anything the base class runs
        // there.
        channelId = getStringExtra("extra_id", "")
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener{
            finish()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun updatePlay(event: EventRadio) {
        adapter.notifyDataSetChanged()
    }

    override fun getStatebarId(): Int {
        return R.id.clTitle
    }

    /**
     * Only load-more paging is enabled, and pull-to-refresh is off.
     */
    override fun isRefresh(): Boolean {
        return false
    }

    override fun isLoadMore(): Boolean {
        return true
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(applicationContext)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<RadioModel> {
        return RadioAdapter(applicationContext, ArrayList())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val url = URLConfig.channelAudioList(channelId)
        val params = hashMapOf<String, String>()
        if (isloadMore) {
            params["before"] = adapter.lastId
        }
        return RequestModel(url, params)
    }

    override fun parseResult(result: ChannelRadioList): List<RadioModel> {
        // The header is refilled with the latest values from every page that includes channel.
        result.channel?.apply {
            initChannelData(this)
        }
        // A missing audio_list yields an empty page rather than null.
        return result.audio_list ?: mutableListOf()
    }

    private fun initChannelData(channel: RadioChannel) {
        findViewById<TextView>(R.id.tvTitle).text = channel.title
        findViewById<TextView>(R.id.tvDesc).text = channel.desc
        findViewById<TextView>(R.id.tvAudioCount).text = "${channel.audio_cnt}个音频"
        findViewById<TextView>(R.id.tvPlayCount).text = "${channel.play_cnt?.toCountStr()}次播放"
        findViewById<SimpleDraweeView>(R.id.simpleDraweeView).setImageURI(channel.img_url)
    }

    @Subscribe
    fun updateLike(event: EventRadioLike) {
        // Every item whose infoId matches is updated. A fav_cnt of 5 becomes 6 on a like and 4 on
        // an unlike, and a null count stays null. The list is redrawn once per match.
        adapter.datas.forEach {
            if (it.infoId == event.id) {
                it.fav_flag = event.like
                if (event.like) {
                    it.fav_cnt = it.fav_cnt?.plus(1)
                } else {
                    it.fav_cnt = it.fav_cnt?.minus(1)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
