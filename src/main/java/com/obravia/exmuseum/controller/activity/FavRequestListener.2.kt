package com.obravia.exmuseum.controller.activity

import android.view.View

import com.obravia.exmuseum.controller.adapter.FavLogAdapter
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.FavLogResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout

class FavRequestListener(
    private val activity: PostDetailActivity,
    private val exRecyclerView: ExRecyclerView,
    private val refreshLayout: RefreshLayout,
    private val isLoadMore: Boolean,
    private val favLogAdapter: FavLogAdapter,
    private val emptyView: View
) : HttpDataHelper.OnAutoRequestListener<FavLogResult> {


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
        // A null result and an empty fav_logs list are both treated as no more data.
        if (logs.isNullOrEmpty()) {
            exRecyclerView.showFootViewNoData()
        } else {
            favLogAdapter.addData(logs)
        }
        // Checks the adapter's whole list, not this page, so earlier items keep the empty header
        // away after an empty load-more.
        if (favLogAdapter.datas.isNullOrEmpty()) {
            exRecyclerView.addHeaderView(emptyView)
        } else {
            exRecyclerView.removeHeaderView()
        }
        favLogAdapter.notifyDataSetChanged()
        // Cleared on both success and failure, so favCall is non-null only while a request is
        // pending.
        activity.favCall = null
    }
}
