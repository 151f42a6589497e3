/*
 * Drives a list screen by binding an ExRecyclerView, an optional RefreshLayout and an empty view
 * from a content view, then fetching results over HTTP or from debug data and feeding them into
 * the adapter. Most steps go through iView (initRecycleView, startLoad, loadData, loadFinish), so
 * the host can forward them back here or replace them. onCreate must run first because it fills
 * the lateinit views. A first load replaces the adapter data, and a load-more appends to it.
 */
package com.obravia.exmuseum.controller.list

import android.os.Handler
import android.view.View
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout
import java.lang.reflect.ParameterizedType
import okhttp3.Call

/**
 * 职责：
 *  1. 初始化RecyclerView和adaper
 *  2. 提供加载数据方法
 *  3: 提供FootView的样式
 *  4. 下拉刷新
 */
class RecyclerViewDelegate<Model, Result>(var iView: IRecyclerView<Model, Result>) {

    /**
     * Holds the in-flight request. Both callbacks reset it to null, so a non-null value means a
     * request is still pending.
     */
    var call: Call? = null
    lateinit var exRecyclerView: ExRecyclerView
    var refreshLayout: RefreshLayout? = null
    var emptyView: View? = null  //数据为空时的view
    lateinit var adapter: ExRecyclerView.ExRecyclerAdapter<Model>
    lateinit var contentView: View
    var result: Result? = null

    /**
     * Needs exRecyclerView from onCreate. Pull-down calls this delegate's loadData directly rather
     * than going through iView.
     */
    fun initRecycleView() {
        //设置RecyclerView的布局管理器
        exRecyclerView.layoutManager = iView.layoutManager()

        //设置adapter
        adapter = iView.createAdapter()
        exRecyclerView.adapter = adapter
        //先关闭加载更多, 首次加载完成后再决定是否开启
        exRecyclerView.setLoadMore(false)

        //设置下拉刷新的操作
        refreshLayout?.setOnRefreshListener {
            loadData(false)
        }
    }

    /**
     * When refresh is enabled and a RefreshLayout exists, an auto refresh fires the refresh
     * listener, which loads the first page, so the spinner replaces showLoading. A null
     * isShowLoading counts as false.
     */
    fun startLoad(isShowLoading: Boolean? = true) {
        if (iView.isRefresh() && refreshLayout != null) { //下拉刷新操作!
            if (refreshLayout!!.isAutoRefresh()) {
                iView.loadData(false)
            } else {
                refreshLayout?.post { refreshLayout?.autoRefresh() }
            }
            return
        }
        // The listener always returns false, which blocks pull-down on screens without refresh.
        refreshLayout?.setOnCheckCanDoRefreshListener { _, _, _ -> false }
        if (isShowLoading == true) {
            iView.showLoading()
        }
        iView.loadData(false)
    }

    fun onCreate(contentView: View) {
        this.contentView = contentView
        exRecyclerView = contentView.findViewById(R.id.exRecyclerView) as ExRecyclerView
        refreshLayout = contentView.findViewById(R.id.refresh_layout)
        emptyView = contentView.findViewById(R.id.empty_view)
        iView.initRecycleView()
        if (iView.isAutoLoad()) {
            iView.startLoad(false)
        }
    }

    /**
     * A new first-page load cancels any pending request, while a load-more is dropped if a request
     * is still in flight.
     */
    fun loadData(isloadMore: Boolean) {
        if (call != null) {
            if (isloadMore) {
                return
            }
            if (!isloadMore) {
                call!!.cancel()
            }
        }
        // The !! throws if iView returns null params.
        val requestModel = iView.requetParams(isloadMore)!! //获取请求参数
        val debugData = iView.getDebugData()
        if (debugData == null) {  //正常请求
            var clz = iView.getClazz()
            if (clz == null) {
                // Falls back to the second type argument of the direct generic superclass of
                // iView's class. If that superclass is not parameterized, or the argument is not a
                // concrete Class, the casts throw.
                val type = iView::class.java.genericSuperclass
                clz = (type as ParameterizedType).actualTypeArguments[1] as Class<Result>
            }
            if (isloadMore) {
                exRecyclerView.showFootViewLoading()
            }
            // A custom parseJson replaces class-based parsing. Empty JSON yields a null result,
            // which toasts the response description and ends the loading state.
            requestModel.parseJson?.let {
                // A copy of params is passed, so later changes to the RequestModel map don't reach
                // this request.
                call = HttpDataHelper.autoRequestGet(requestModel.url, HashMap(requestModel.params),
                        HttpDataHelper.JsonParse { json ->
                            if (json.isNullOrEmpty()) null else it(json)
                        }, object : HttpDataHelper.OnAutoRequestListener<Result> {
                    override fun onRequestSuccess(result: Result?, resp: Response?) {
                        call = null
                        if (result == null) {
                            iView.hideLoading()
                            refreshLayout?.refreshComplete()
                            resp?.desc?.let { toast(it) }
                        } else {
                            iView.loadFinish(result, isloadMore)
                        }
                    }

                    override fun onRequestFailure(resp: Response?) {
                        call = null
                        iView.hideLoading()
                        if (isloadMore) {
                            // A failed load-more keeps the footer in its loading state and shows
                            // no toast.
                            exRecyclerView.showFootViewLoading()
                        } else {
                            ToastUtils.show(MyApplication.context, resp?.desc)
                        }
                    }
                })
                return
            }
            call = HttpDataHelper.autoRequestGet(requestModel.url, HashMap(requestModel.params), clz, object : HttpDataHelper.OnAutoRequestListener<Result> {
                override fun onRequestSuccess(result: Result?, resp: Response?) {
                    call = null
                    if (result == null) {
                        iView.hideLoading()
                        refreshLayout?.refreshComplete()
                        resp?.desc?.let { toast(it) }
                    } else {
                        iView.loadFinish(result, isloadMore)
                    }
                }

                override fun onRequestFailure(resp: Response?) {
                    call = null
                    iView.hideLoading()
                    if (isloadMore) {
                        exRecyclerView.showFootViewLoading()
                    } else {
                        ToastUtils.show(MyApplication.context, resp?.desc)
                    }
                }
            })
        } else {  //不请求网络, 使用本地数据
            //延迟500ms加载本地数据
            val handler = Handler()
            // Debug data bypasses call tracking and arrives after 500 ms on the Handler of the
            // calling thread's looper.
            handler.postDelayed({ iView.loadFinish(debugData, isloadMore) }, 500)
        }
    }

    /**
     * 数据加载完成以后的处理
     */
    fun loadFinish(obj: Result, isloadMore: Boolean) {
        iView.hideLoading()
        refreshLayout?.refreshComplete()
        // A null parse result is treated as an empty page.
        val items = iView.parseResult(obj) ?: emptyList() //得到具体数据
        if (isloadMore) {
            if (items.isEmpty()) {
                // An empty load-more page switches the footer to its no-data state but leaves
                // load-more enabled.
                exRecyclerView.showFootViewNoData()
            } else {
                adapter.addData(items)
                exRecyclerView.showFootViewLoading()
            }
            adapter.notifyDataSetChanged()
        } else {
            // Only the first page's raw result is kept in result.
            this.result = obj
            adapter.datas!!.clear()
            adapter.datas!!.addAll(items)
            adapter.notifyDataSetChanged()
            // The empty view and the list are toggled only when the layout provides empty_view.
            if (emptyView != null) {
                if (adapter.datas!!.size == 0) {
                    emptyView!!.visibility = View.VISIBLE
                    exRecyclerView.visibility = View.GONE
                } else {
                    emptyView!!.visibility = View.GONE
                    exRecyclerView.visibility = View.VISIBLE
                }
            }
            // This is reached only for first-page loads. A first page of 11 items turns on
            // load-more, but one of 10 or fewer leaves it off.
            if (iView.isLoadMore() && !isloadMore && items.size > 10) {
                //只有在默认加载的时候开启滚动到底部加载更多的CallBack
                exRecyclerView.setLoadMore(true)
                exRecyclerView.setOnLoadMoreListener { loadData(true) }
            }
        }
    }

}
