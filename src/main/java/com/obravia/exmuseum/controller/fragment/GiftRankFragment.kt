/*
 * Supplies a gift ranking list to the shared paged-list base fragment. getInstance stores the
 * endpoint URL, createAdapter builds a GiftRankAdapter carrying the gift drawable, requetParams
 * builds the request for the first or a following page, and parseResult takes the rows out of the
 * response. Set giftRes before the adapter is created, because it is copied into the adapter only
 * at that moment.
 */
package com.obravia.exmuseum.controller.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.adapter.GiftRankAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.data.GiftRank
import com.obravia.exmuseum.model.result.GiftRankResult
import com.obravia.exmuseum.widget.ExRecyclerView

import java.util.ArrayList
import java.util.HashMap

class GiftRankFragment : BaseRecyclerViewFragment<GiftRank, GiftRankResult>() {
    companion object {
        fun getInstance(url: String): GiftRankFragment {
            val fragment = GiftRankFragment()
            fragment.requestUrl = url
            return fragment
        }
    }

    /**
     * Empty until getInstance assigns it; every request built by requetParams uses this URL.
     */
    var requestUrl = ""
    /**
     * Read only in createAdapter, so changing it later does not reach an adapter that already
     * exists.
     */
    var giftRes = R.drawable.gift_free_tiny

    override fun init() {
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftRank> {
        var adapter = GiftRankAdapter(requireContext(), ArrayList<GiftRank>())
        adapter.giftRes = giftRes
        return adapter
    }


    override fun requetParams(isloadMore: Boolean): RequestModel {
        // When loading more, page from the id of the last loaded item
        var param = if (isloadMore) {
            hashMapOf(Pair("before", adapter.lastId))
        } else {
            // The first page sends no paging key.
            HashMap<String, Any>()
        }
        return RequestModel(requestUrl, param)
    }

    override fun parseResult(rankResult: GiftRankResult): List<GiftRank> {
        // A null ranking_list becomes an empty list, so the base class always gets a non-null
        // page.
        if (rankResult.ranking_list != null) {
            return rankResult.ranking_list
        }
        return ArrayList()
    }


}
