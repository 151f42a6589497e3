/*
 * Configures a BaseRecyclerViewFragment for gift entries. It supplies a vertical linear list, a
 * GiftLatestAdapter, the request parameters for each page, and the extraction of items from a
 * GiftRankResult.
 */
package com.obravia.exmuseum.controller.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.controller.adapter.GiftLatestAdapter
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.data.GiftLatest
import com.obravia.exmuseum.model.result.GiftRankResult
import com.obravia.exmuseum.widget.ExRecyclerView

class GiftLatestFragment : BaseRecyclerViewFragment<GiftLatest, GiftRankResult>() {

    /**
     * Must be set before the first request, because requetParams sends it unchanged.
     */
    var requestUrl: String = ""

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun init() {
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftLatest> {
        return GiftLatestAdapter(requireContext(), ArrayList())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val pramas = HashMap<String, String>().apply {
            // The first page sends no parameters. Each load-more request passes the adapter's last
            // id as "before", anchoring it at the last item already shown.
            if (isloadMore) {
                put("before",adapter.getLastId())
            }
        }
        return RequestModel(requestUrl, pramas)
    }

    override fun parseResult(rankResult: GiftRankResult): List<GiftLatest> {
        // A missing list becomes an empty one, so callers never receive null.
        return rankResult.latest_list?: ArrayList()
    }
}
