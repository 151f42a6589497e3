/*
 * Shows a paged list of audio items under a RadioHead header, filled from the audiohome endpoint.
 * loadData fetches the first page, replaces the adapter contents and feeds the header; when that
 * page has items it attaches a load-more listener that calls loadMord for later pages. The shared
 * call field marks a request in flight and is cleared in every callback, so loadMord can only
 * start when no other request is pending. init registers for EventBus events and onDestroy
 * unregisters; the subscribers patch like and comment counts on loaded items and redraw the list.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum

import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.RadioAdapter
import com.obravia.exmuseum.controller.fragment.exmuseum.head.RadioHead
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventRadio
import com.obravia.exmuseum.model.event.EventRadioLike
import com.obravia.exmuseum.model.result.HomeRadioResult
import com.obravia.exmuseum.widget.ExRecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeRadioFragment : BaseExmuseumChildFragment() {

    private lateinit var headView: RadioHead
    private lateinit var radioAdapter: RadioAdapter

    override fun init() {
        super.init()
        // The header must exist before loadData's success callback and isCanDoRefresh use it.
        headView = RadioHead(this.activity!!)
        exRecyclerView.addHeaderView(headView.view)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun loadData() {
        this.call = HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/newsfeed/audiohome/", null, HomeRadioResult::class.java, object : HttpDataHelper.OnAutoRequestListener<HomeRadioResult> {
            override fun onRequestFailure(response: Response) {
                // Clearing call in every callback lets loadMord start another request afterwards.
                this@HomeRadioFragment.call = null
                showNoNetWork()
            }

            override fun onRequestSuccess(obj: HomeRadioResult?, response: Response) {
                this@HomeRadioFragment.call = null
                refreshComplete()
                if (obj != null) {
                    showData()
                    // Clearing before adding makes a refresh replace the list rather than append
                    // to it.
                    radioAdapter.datas.clear()
                    radioAdapter.addData(obj.hottest_audios)
                    // A null recommend list is passed on as an empty list.
                    headView.setRecomend(obj.recommend_audios ?: arrayListOf())
                    headView.updateData(obj)
                    radioAdapter.notifyDataSetChanged()
                    // Paging is only enabled when the first page returned at least one item.
                    if (!obj.hottest_audios.isNullOrEmpty()) {
                        exRecyclerView.setOnLoadMoreListener(object : ExRecyclerView.OnLoadMoreListener {
                            override fun onLoadMore() {
                                loadMord()
                            }
                        })
                    }
                    exRecyclerView.showFootViewLoading()
                } else {
                    showNoData()
                }
            }
        })

    }

    // Loads the next page of hottest audios, starting before the adapter's last id
    fun loadMord() {
        // Returns at once while the initial load or an earlier page request is still pending.
        if (this.call != null) {
            return
        }
        // The page is keyed by the adapter's lastId, so if the last loaded item's id is 42 the
        // request carries before=42.
        this.call = HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/newsfeed/audiohome/", hashMapOf("before" to radioAdapter.lastId), HomeRadioResult::class.java, object : HttpDataHelper.OnAutoRequestListener<HomeRadioResult> {
            override fun onRequestFailure(response: Response) {
                this@HomeRadioFragment.call = null
            }

            override fun onRequestSuccess(obj: HomeRadioResult?, response: Response) {
                this@HomeRadioFragment.call = null
                if (obj != null && !obj.hottest_audios.isNullOrEmpty()) {
                    radioAdapter.addData(obj.hottest_audios)
                    radioAdapter.notifyDataSetChanged()
                    exRecyclerView.showFootViewLoading()
                } else {
                    // A null or empty page switches the footer to no-data; call is already
                    // cleared, so a later load-more can try again.
                    exRecyclerView.showFootViewNoData()
                }
            }
        })
    }

    override fun initAdapter(): ExRecyclerView.ExRecyclerAdapter<*> {
        radioAdapter = RadioAdapter(context!!, mutableListOf())
        return radioAdapter
    }

    override fun isCanDoRefresh(): Boolean {
        // Whether pull-to-refresh may start is left to the header.
        return headView.onCheckCanDoRefresh()
    }

    @Subscribe
    fun updateLike(event: EventRadioLike) {
        for (model in radioAdapter.datas) {
            // Each item whose infoId matches is updated; a null fav_cnt stays null, because the
            // safe call skips plus and minus.
            if (model.infoId == event.id) {
                model.fav_flag = event.like
                if (event.like) {
                    model.fav_cnt = model.fav_cnt?.plus(1)
                } else {
                    model.fav_cnt = model.fav_cnt?.minus(1)
                }
                radioAdapter.notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun updatePlay(event: EventRadio) {
        // The event's contents are not read; the list and header are simply redrawn.
        radioAdapter.notifyDataSetChanged()
        headView.notifyDataSetChanged()
    }

    @Subscribe
    fun updateRadio(comment: EventComment) {
        for (model in radioAdapter.datas) {
            // A matching item with any other actionType keeps its count, but the list is still
            // redrawn.
            if (model.infoId == comment.mainId) {
                // 238 increments the comment count, 255 decrements it
                if (comment.actionType == 238) {
                    model.comment_cnt = model.comment_cnt?.plus(1)
                } else if (comment.actionType == 255) {
                    model.comment_cnt = model.comment_cnt?.minus(1)
                }
                radioAdapter.notifyDataSetChanged()
            }
        }
    }
}
