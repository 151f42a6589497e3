/*
 * Shows a paged list of H5page activity entries loaded from URLConfig.HOST plus
 * "api/activitylist/". The base class performs the requests and binding through requetParams,
 * parseResult and the adapter built here. The back icon finishes the screen.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.H5page
import com.obravia.exmuseum.model.result.ExMuseumActiveResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView

class ExMuseumActiveActivity : BaseRecyclerviewActivity<H5page, ExMuseumActiveResult>() {

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<H5page> {
        return ExMuseumAdapter(this, arrayListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<IconFontView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
    }
    /**
     * The first page sends no parameters. Load-more sends "before" as the last shown entry's id
     * converted with toString, for example "12" when the last entry has id 12.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val param: HashMap<String, String> = HashMap()
        if (isloadMore) {
            param.put("before", adapter.getLastObj().id.toString())
        }
        return RequestModel(URLConfig.HOST + "api/activitylist/", param)
    }

    /**
     * The list is passed on as is, so a response without activities hands null to the base class.
     */
    override fun parseResult(result: ExMuseumActiveResult): List<H5page>? {
        return result.activities
    }

    /**
     * This layout must contain the ivBack view that onCreate looks up.
     */
    override fun generateLayout(): Int {
        return R.layout.activity_exmuseum_active
    }
}
