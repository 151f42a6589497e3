/*
 * Drives the home radio header. It shows a two-row horizontal grid of recommended radios that
 * snaps to an item edge when scrolling stops, a tag view filled with hot channels, and a more
 * button that opens the channel list. initView must run first, because it creates the adapter that
 * setRecomend and notifyDataSetChanged use. updateData stores the result that the more button
 * reads later, and the scroll listener keeps curState current for onCheckCanDoRefresh.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum.head

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.MoreChannelActivity
import com.obravia.exmuseum.controller.adapter.RadioRecommendAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.model.result.HomeRadioResult
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.widget.ExRecyclerView
import kotlinx.android.synthetic.main.head_home_radio.view.*
import kotlin.math.abs

class RadioHead constructor(context: Context) : KBaseBindController(context) {
    /**
     * Last scroll state reported by the grid. 0 equals SCROLL_STATE_IDLE, so refresh is allowed
     * before any scrolling happens.
     */
    private var curState: Int = 0
    private var radioResult: HomeRadioResult? = null
    private lateinit var recommendAdpter: RadioRecommendAdapter

    override fun initView() {
        // Two spans laid out horizontally give two rows that scroll sideways. GridLayoutManager
        // extends LinearLayoutManager, which scrollNearbyItem casts to.
        containerView.rvRecommendRadio.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
        recommendAdpter = RadioRecommendAdapter(context, ArrayList())
        containerView.rvRecommendRadio.setLoadMore(false)
        containerView.rvRecommendRadio.adapter = recommendAdpter
        containerView.rvRecommendRadio.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                curState = newState
                scrollNearbyItem(newState, containerView.rvRecommendRadio)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        containerView.ivMore.setOnClickListener {
            // Until updateData has run, radioResult is null and null is passed on.
            MoreChannelActivity.open(radioResult?.hot_channels)
        }
    }

    fun updateData(radioResult: HomeRadioResult) {
        this.radioResult = radioResult
        // A missing hot_channels list is shown as an empty tag set.
        containerView.radioThreeTagView.updateTag(radioResult.hot_channels ?: ArrayList())
    }

    fun onCheckCanDoRefresh(): Boolean {
        // Returns false only while the grid is being dragged, so a caller can hold off a refresh
        // during a horizontal swipe.
        return curState != RecyclerView.SCROLL_STATE_DRAGGING
    }

    // Once scrolling stops, snap to whichever edge of the first visible item is closer
    private fun scrollNearbyItem(newState: Int, exRecyclerView: ExRecyclerView) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // No snap happens when the grid is already at its right end.
            if (exRecyclerView.canScrollHorizontally(1)) {
                exRecyclerView.stopScroll()
                val layoutManager = (exRecyclerView.layoutManager as LinearLayoutManager?)!!
                val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
                val firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPos)!!
                // Example: left -30 and right 170 give distance -30, which scrolls back so the
                // item starts at the edge. Left -120 and right 80 give 80, which moves on to the
                // next item.
                val distance = if (abs(firstVisibleItemView.left) < abs(firstVisibleItemView.right)) {
                    firstVisibleItemView.left
                } else {
                    firstVisibleItemView.right
                }
                exRecyclerView.smoothScrollBy(distance, 0)
            }
        }
    }

    fun setRecomend(radioData: List<RadioModel>) {
        // Clearing before adding makes this a full replacement rather than an append.
        recommendAdpter.datas.clear()
        recommendAdpter.addData(radioData)
        recommendAdpter.notifyDataSetChanged()
    }

    override fun getContentLayout(): Int {
        return R.layout.head_home_radio
    }

    fun notifyDataSetChanged() {
        recommendAdpter.notifyDataSetChanged()
    }
}
