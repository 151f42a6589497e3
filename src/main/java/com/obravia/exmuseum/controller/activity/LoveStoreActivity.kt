/*
 * Shows a two-column staggered grid of LoveStore entries under a toolbar.
 * BaseToolbarRecyclerviewActivity drives the screen: it takes the layout, layout manager and
 * adapter from the overrides, builds a request from requetParams, and passes each LoveStoreResult
 * through parseResult into the adapter. getDebugData supplies a fixed set of placeholder entries.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.model.data.LoveStore
import com.obravia.exmuseum.model.result.LoveStoreResult
import com.obravia.exmuseum.widget.ExRecyclerView

/**
 * 爱情士多
 */
class LoveStoreActivity : BaseToolbarRecyclerviewActivity<LoveStore, LoveStoreResult, NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set after super.onCreate, so the base setup runs before toolBar is touched.
        toolBar.setTitle("爱情士多")
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        // Two vertical columns, where each item keeps its own height.
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<LoveStore> {
        // The adapter starts empty and gets its rows from the list that parseResult returns.
        return LoveStoreAdapter(this, mutableListOf())
    }

    override fun requetParams(isloadMore: Boolean): RequestModel? {
        val params: MutableMap<String, Any?> = HashMap()
        // isloadMore is ignored, so every request has the same empty URL and empty parameter map.
        return RequestModel("", params)
    }

    override fun parseResult(result: LoveStoreResult): List<LoveStore>? {
        // The list is returned as is, so a null list reaches the base class unchanged.
        return result.list
    }

    /**
     * Returns thirteen default-constructed LoveStore objects, enough to fill several rows of the
     * two-column grid.
     */
    override fun getDebugData(): LoveStoreResult {
        val testList: MutableList<LoveStore> = ArrayList()
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        testList.add(LoveStore())
        return LoveStoreResult(testList)
    }

    override fun generateLayout(): Int {
        return R.layout.activity_love_store
    }
}
