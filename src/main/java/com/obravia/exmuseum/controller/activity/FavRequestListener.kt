/*
 * Handles the results of faving a post and of loading its fav log. FavRequestListener runs after a
 * fav request finishes: it marks the loaded post as faved, raises its count, redraws the fav
 * state, asks the fav list to refresh and broadcasts an EventFav over EventBus. RequestFavCallback
 * receives each page of the fav log and fills the FavLogAdapter. On a fresh load it installs a
 * FavLoadMoreListener that hands the callback back for the next page, and it clears
 * activity.favCall when the page is handled.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View
import com.obravia.exmuseum.controller.adapter.FavLogAdapter
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import com.obravia.exmuseum.model.result.FavLogResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout
import org.greenrobot.eventbus.EventBus

class FavRequestListener(private val activity: PostDetailActivity) : HttpDataHelper.OnRequestListener {

  override fun onRequestFinish(response: Response) {
    toast(response.desc)
    if (activity.postResult != null) {
      activity.postResult?.fav_flag = true
      // An unknown count counts as 0: a null fav_cnt becomes 1, and 7 becomes 8.
      activity.postResult?.fav_cnt = (activity.postResult?.fav_cnt ?: 0) + 1
    }
    activity.updateFavStatus()
    // When favRefreshLayout is null, the fav list is not refreshed.
    activity.favRefreshLayout?.autoRefresh()
    // Other EventBus subscribers learn of the fav, keyed by postId rather than by postResult's id.
    EventBus.getDefault().post(EventFav(activity.postId, EventFavType.POST, EventFavAction.FAV))
  }
}

/**
 * Listener for one page of the post's fav log. FavLoadMoreListener reads the views and the adapter
 * back from it to request the next page.
 */
class RequestFavCallback(
    val activity: PostDetailActivity,
    val exRecyclerView: ExRecyclerView,
    val refreshLayout: RefreshLayout,
    private val isLoadMore: Boolean,
    val favLogAdapter: FavLogAdapter,
    val emptyView: View
) : HttpDataHelper.OnAutoRequestListener<FavLogResult> {


    /**
     * On failure, the adapter's data is left unchanged; only the footer, favCall and the refresh
     * indicator are reset.
     */
    override fun onRequestFailure(response: Response) {
        exRecyclerView.showFootViewLoading()
        activity.favCall = null
        refreshLayout.refreshComplete()
    }

    override fun onRequestSuccess(obj: FavLogResult?, response: Response) {
        refreshLayout.refreshComplete()
        val logs = obj?.fav_logs
        // A fresh (non-paging) load clears the list and re-arms paging
        if (!isLoadMore) {
            favLogAdapter.setDatas(ArrayList())
            exRecyclerView.setOnLoadMoreListener(FavLoadMoreListener(this))
        }
        // An empty or missing page shows the no-data footer and keeps earlier items. For example,
        // a second page with zero logs leaves page one's items in place.
        if (logs.isNullOrEmpty()) {
            exRecyclerView.showFootViewNoData()
        } else {
            favLogAdapter.addData(logs)
        }
        // The empty view depends on the whole adapter, not on this page. A fresh load with no logs
        // shows emptyView, but an empty later page does not.
        if (favLogAdapter.datas.isNullOrEmpty()) {
            exRecyclerView.addHeaderView(emptyView)
        } else {
            exRecyclerView.removeHeaderView()
        }
        favLogAdapter.notifyDataSetChanged()
        activity.favCall = null
    }
}
