/*
 * Lists circle tags from a single unpaged request, with load-more switched off and one layout for
 * every row. requetParams always targets the nopaging endpoint with no parameters, and parseResult
 * takes circletag_list from the result. Each row shows the tag's cover, name and post count, and
 * opens CircleDetailActivity for that circle when tapped.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleOfficialTagResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.adapter_circle_official.*

class CircleOfficialActivity
    : BaseToolbarRecyclerviewActivity<Circle, CircleOfficialTagResult, NewCommonToolBarV2>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bindToolbar returns the toolbar, so the title and background colour can be chained. It
        // runs after super.onCreate.
        bindToolbar().setTitle("更多话题").setBackgroundColor(color(R.color.bg_main_7))
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    // Load-more is off because the endpoint returns the whole list, and requetParams ignores
    // isloadMore for the same reason.
    override fun isLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Circle> {
        return CircleOfficialAdapter()
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val map = HashMap<String, String>()
        return RequestModel(URLConfig.HOST + "api/cicletag/nopaging/", map)
    }

    override fun parseResult(result: CircleOfficialTagResult): List<Circle> {
        // A missing list shows as an empty page instead of failing.
        return result.circletag_list ?: ArrayList()
    }

    // Every row uses the same layout and holder, so no content view type is overridden.
    inner class CircleOfficialAdapter : ExRecyclerView.ExRecyclerAdapter<Circle>(this@CircleOfficialActivity, ArrayList()) {
        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_circle_official
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Circle> {
            return CircleOfficialViewHolder(itemView!!)
        }

        inner class CircleOfficialViewHolder(itemView: View) : KIViewHolder<Circle>(itemView) {
            override fun initViewData(t: Circle?, index: Int) {
                t?.let {
                    // The cover is only set when there is a URL. Otherwise the view is cleared.
                    if (!t.img_url.isNullOrEmpty()) {
                        ivCover.setImageURI(t.img_url)
                    } else {
                        ivCover.setImageURI(null as String?)
                    }
                    tvCircleName.text = t.name
                    // The post_cnt value is shown directly before the suffix text.
                    tvCircleNum.text = "${t.post_cnt}人讨论"

                    itemView.setOnClickListener {
                        // A circle with no id opens the detail screen with an empty string as its
                        // id.
                        CircleDetailActivity.open(this@CircleOfficialActivity, t.id ?: "", true)
                    }
                }
            }
        }

    }

}
