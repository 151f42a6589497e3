/*
 * Contract for a paged list screen. It covers building the adapter, building the first-page or
 * next-page request, turning a parsed Result into rows, and giving the Result class for parsing.
 * isLoadMore defaults to true and initRecycleView does nothing unless overridden.
 */
package com.obravia.exmuseum.controller.fragment

import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.widget.ExRecyclerView

interface PagerListParams<Model, Result> {
    fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Model>
    fun requetParams(isloadMore: Boolean): RequestModel
    fun parseResult(result: Result): List<Model>
    fun getClazz(): Class<Result>
    fun isLoadMore(): Boolean = true

    fun initRecycleView(exRecyclerView: ExRecyclerView) {}
}
