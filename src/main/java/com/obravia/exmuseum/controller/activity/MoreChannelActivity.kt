/*
 * Lists radio channels in a vertical list with a header that holds three channel tags. The open
 * method starts the screen with an initial channel list carried in the intent as "extra_data".
 * Every request stores its load-more flag in lastIsloadMore, and parseResult reads that flag to
 * choose how to split the response. Normally the first three channels replace headData and are
 * redrawn in RadioMoreHead, and the rest become list rows.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.MoreRadioAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.result.RadioChannel
import com.obravia.exmuseum.model.result.RadioMoreResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RadioThreeTagView

/**
 * 更多话题
 */
class MoreChannelActivity : BaseToolbarRecyclerviewActivity<RadioChannel, RadioMoreResult, NewCommonToolBarV2>() {
    lateinit var headData: List<RadioChannel>
    lateinit var radioMoreHead: RadioMoreHead
    private var lastIsloadMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so headData is already set before the base setup
        // starts. A missing extra gives an empty list.
        headData = intent.getParcelableArrayListExtra<RadioChannel>("extra_data") ?: emptyList()
        super.onCreate(savedInstanceState)
        toolBar.setTitle("更多话题")
    }

    override fun initRecycleView() {
        super.initRecycleView()
        // The header is created and attached here, after the base recycler setup, so radioMoreHead
        // exists before parseResult calls initView on it.
        radioMoreHead = RadioMoreHead(applicationContext)
        getRecyclerView().addHeaderView(radioMoreHead.containerView)
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(applicationContext)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<RadioChannel> {
        return MoreRadioAdapter(applicationContext, mutableListOf())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        // This is saved for parseResult, which gets only the response and not the flag.
        this.lastIsloadMore = isloadMore
        val params: MutableMap<String, Any?> = HashMap()
        if (isloadMore)
            // Pages back from the adapter's last id when loading more.
            params["before"] = adapter.lastId
        return RequestModel(URLConfig.HOST + "api/newsfeed/channels/", params)
    }

    override fun parseResult(result: RadioMoreResult): List<RadioChannel>? {
        // A load-more page with 2 channels adds both as rows and leaves the header alone. A
        // load-more page with 5 channels puts the first 3 into the header and adds 2 rows.
        if (lastIsloadMore && result.channels.size < 3) return result.channels
        headData = result.channels.take(3)
        // This redraws the tag view with the new headData.
        radioMoreHead.initView()
        return result.channels.drop(3)

    }

    /**
     * Always returns true, which enables loading more for this list.
     */
    override fun isLoadMore() = true

    inner class RadioMoreHead(context: Context) : KBaseBindController(context) {
        override fun initView() {
            (containerView.findViewById(R.id.radioThreeTagView) as RadioThreeTagView).updateTag(headData)
        }

        override fun getContentLayout(): Int {
            return R.layout.head_more_radio
        }

    }

    companion object {
        /**
         * Does nothing for a null or empty list, or when there is no current activity. The list is
         * copied into an ArrayList because putParcelableArrayListExtra requires one.
         */
        fun open(headData: List<RadioChannel>?) {
            headData?.run {
                if (isEmpty())
                    return
                val activity = MyApplication.getInstance().curActivity
                activity?.run {
                    val intent = Intent(activity, MoreChannelActivity::class.java)
                    intent.putParcelableArrayListExtra("extra_data", java.util.ArrayList(headData))
                    activity.startActivity(intent)
                }
            }
        }

    }
}
