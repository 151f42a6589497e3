/*
 * Builds a list page whose adapter, request, parsing, result class and load-more choice all come
 * from the supplied PagerListParams, and adds its own progress bar and empty state. startLoad
 * forwards false whatever it is given, so the in-layout progress bar replaces the activity's
 * loading dialog. loadFinish hides that bar again.
 */
package com.obravia.exmuseum.controller.fragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.widget.ExRecyclerView

/**
 * List page whose adapter, request and parsing come from [PagerListParams].
 */
class ChildPageFragment<Model, Result>(
    var pagerListParams: PagerListParams<Model, Result>,
    private val emptyImgId: Int = R.drawable.empty_common, private val emptyText: String = ""
) : BaseRecyclerViewFragment<Model, Result>() {

    /**
     * Looked up on each use, so a re-created view's bar is found; rootView exists only after
     * onCreateView, and touching this earlier throws.
     */
    private val progressBar
        get() = rootView!!.findViewById<ProgressBar>(R.id.progressBar)

    override fun init() {
        // This runs from onViewCreated, so the recycler view already exists when the params object
        // configures it.
        pagerListParams.initRecycleView(getRecyclerView())

        view!!.findViewById<ImageView>(R.id.ivEmptyView).setImageResource(emptyImgId)
        view!!.findViewById<TextView>(R.id.tvEmptyView).text = emptyText
    }

    override fun generateLayout() = R.layout.fragment_child_page

    /**
     * A new vertical manager is built on each call, and requireContext throws if the fragment is
     * detached.
     */
    override fun layoutManager(): RecyclerView.LayoutManager? = LinearLayoutManager(requireContext())

    override fun isRefresh() = false

    override fun loadFinish(obj: Result, isloadMore: Boolean) {
        super.loadFinish(obj, isloadMore)
        progressBar.visibility = View.GONE

        // This check runs after super.loadFinish, so the adapter already holds the new result. For
        // example, a first load that returns no items shows the empty view, while items the
        // adapter kept from earlier keep it hidden.
        view!!.findViewById<LinearLayout>(R.id.emptyView).visibility =
            if (adapter.datas.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun startLoad(isShowLoading: Boolean?) {
        super.startLoad(false)
        progressBar.visibility = View.VISIBLE
    }


    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Model> = pagerListParams.createAdapter()

    override fun requetParams(isloadMore: Boolean): RequestModel = pagerListParams.requetParams(isloadMore)

    override fun parseResult(result: Result) = pagerListParams.parseResult(result)

    override fun getClazz() = pagerListParams.getClazz()

    override fun isLoadMore() = pagerListParams.isLoadMore()

}
