/*
 * Declares the contract for a list screen built on ExRecyclerView. The default hooks return the
 * base toolbar list layout, no result class and no debug data, and they turn on auto-load, refresh
 * and load-more. Implementers supply the adapter, layout manager, loading indicator, result
 * parsing and load steps. The load methods each take an isloadMore flag, so one implementation can
 * serve both first-page and next-page requests.
 */
package com.obravia.exmuseum.controller.list

import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.widget.ExRecyclerView

interface IRecyclerView<Model, Result> {

    fun generateLayout(): Int {
        return R.layout.layout_recyclerview_toolbar_base
    }

    fun getClazz(): Class<Result>? {
        return null
    }

    fun showLoading()

    fun hideLoading()

    /**
     * 是否加载数据
     */
    fun isAutoLoad(): Boolean {
        return true
    }

    /**
     * 是否刷新
     */
    fun isRefresh(): Boolean {
        return true
    }

    /**
     * 是否上拉加载更多
     */
    fun isLoadMore(): Boolean {
        return true
    }

    val adapter: ExRecyclerView.ExRecyclerAdapter<Model>

    fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Model>

    /**
     * 解析 Result
     */
    fun parseResult(result: Result): List<Model>?

    /**
     * 获得 RecyclerView
     */
    fun getRecyclerView(): ExRecyclerView

    fun initRecycleView()

    /**
     * 获取列表布局模式
     */
    fun layoutManager(): RecyclerView.LayoutManager?

    /**
     * 不做网络请求，直接返回 debug 数据
     */
    fun getDebugData(): Result? {
        return null
    }

    /**
     * 返回该页面最顶部的 Result 数据
     */
    fun getResult(): Result?

    /**
     * 加载数据
     */
    fun startLoad(isShowLoading: Boolean? = true)

    /**
     * 加载数据
     */
    fun loadData(isloadMore: Boolean)

    /**
     * 获取加载数据请求参数
     */
    fun requetParams(isloadMore: Boolean): RequestModel?

    /**
     * 请求加载完成
     */
    fun loadFinish(obj: Result, isloadMore: Boolean)
}
