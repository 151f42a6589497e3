/*
 * Shows the user's circles as a paged list in one of two modes, chosen with the tvAll and
 * tvMyAdmin tabs. The selected tab is kept in curSelectText and read through isSelectAll, which
 * decides the request URL, the line shown under each circle and which settings dialog its menu
 * opens. The base activity drives loading through requetParams, parseResult and loadFinish, and
 * startLoad reloads from the start after a tab switch or after a dialog reports a change.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.dialog.AdminCircleSettingDialog
import com.obravia.exmuseum.controller.dialog.MyCircleSettingDialog
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleListResult
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import kotlinx.android.synthetic.main.activity_my_circle.*
import kotlinx.android.synthetic.main.adapter_my_circle.*

class MyCircleActivity : BaseToolbarRecyclerviewActivity<Circle,CircleListResult,NewCommonToolBarV2>() {
    // Selected tab, set to tvAll in onCreate before any load; isSelectAll compares against it, so
    // it should only ever hold tvAll or tvMyAdmin.
    private var curSelectText: TextView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("我的圈子")
        curSelectText = tvAll
        // The selection is updated before startLoad so that requetParams builds the URL for the
        // newly chosen tab; the colours mark the chosen tab and dim the other.
        tvAll.setOnClickListener {
            curSelectText = tvAll
            tvAll.setTextColor(color(R.color.main_text))
            tvMyAdmin.setTextColor(color(R.color.ther_text))
            startLoad()
        }
        tvMyAdmin.setOnClickListener {
            curSelectText = tvMyAdmin
            tvAll.setTextColor(color(R.color.ther_text))
            tvMyAdmin.setTextColor(color(R.color.main_text))
            startLoad()
        }
    }

    override fun generateLayout(): Int = R.layout.activity_my_circle

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Circle> {
        return MyCircleAdapter(ArrayList())
    }

    override fun bindToolbar(): NewCommonToolBarV2  {
        return findViewById(R.id.toolBar)
    }

    // A first load sends no params; a load-more sends the last loaded circle's sort_id as
    // "before", or an empty string when there is no last item or its sort_id is null.
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params=HashMap<String,String>()
        if (isloadMore) {
            params["before"] = adapter.lastObj?.sort_id  ?: ""
        }
        // Both modes share the same host and differ only in the trailing path, "admin/" for
        // circles the user manages.
        val url = if (isSelectAll()) URLConfig.HOST + "api/mycircles/" else URLConfig.HOST + "api/mycircles/admin/"
        return RequestModel(url,params)
    }

    fun isSelectAll() = curSelectText == tvAll

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun parseResult(result: CircleListResult): List<Circle> {
        // A result without circle_list yields an empty page instead of null.
        return result.circle_list ?: emptyList()
    }

    // Runs after the base class has applied the page, so the check covers all loaded rows, not
    // only this page, and hides the list when nothing is loaded.
    override fun loadFinish(obj: CircleListResult, isloadMore: Boolean) {
        super.loadFinish(obj, isloadMore)
        if (adapter.datas.isNullOrEmpty()) {
            emptyView.visibility=View.VISIBLE
            exRecyclerView.visibility=View.GONE
        } else {
            emptyView.visibility=View.GONE
            exRecyclerView.visibility=View.VISIBLE
        }
    }
    inner class MyCircleAdapter(datas:List<Circle>): ExRecyclerView.ExRecyclerAdapter<Circle>(this@MyCircleActivity,datas) {
        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_my_circle
        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Circle> {
            return MyCircleViewHolder(itemView!!)
        }

        inner class MyCircleViewHolder(itemView: View): KIViewHolder<Circle>(itemView) {
           /**
            * A null item leaves the row untouched; the first row gets no top padding and every
            * later row gets w_16 as the gap above it.
            */
           override fun initViewData(t: Circle?, index: Int) {
               t?.let {
                    val padding = dimen(R.dimen.w_16)
                  if (index == 0) {
                      clParent.setPadding(padding, 0, padding, 0)
                  } else {
                      clParent.setPadding(padding, dimen(R.dimen.w_16),  padding, 0)
                  }
                   sdvImage.setImageURI(it.img_url)
                   tvName.text = it.name
                   tvDes.text = it.desc
                   // isSelectAll is read at bind time, so rows bound after a tab switch show
                   // member counts in the all tab and the admin join date otherwise.
                   if (isSelectAll()) {
                       tvNum.text = "${it.total_member_cnt}位馆友聚集"
                   } else {
                       // When admin_join_dt doesn't parse, tvNum is left empty.
                       tvNum.text = ""
                       DateUtils.parseCommonData(it.admin_join_dt)?.let { date ->
                           tvNum.text = "${DateUtils.formatDate(
                               date,
                               "yyyy年MM月dd日"
                           )} 成为管理员"
                       }
                   }
                   // Both dialogs receive the bound circle and reload the list through their
                   // callbacks; the admin dialog takes two callbacks and both trigger a reload.
                   icMore.setOnClickListener {
                       if (isSelectAll()) {
                           MyCircleSettingDialog(this@MyCircleActivity,t) {
                               this@MyCircleActivity.startLoad()
                           }.show()
                       } else {
                           AdminCircleSettingDialog(this@MyCircleActivity,t,
                               { startLoad() },{ startLoad() }).show()
                       }
                   }
                   clParent.setOnClickListener {
                       // A circle with a null id opens the detail screen with an empty string id.
                       CircleDetailActivity.open(this@MyCircleActivity, t.id ?: "", false)
                   }
               }
           }

           fun getItemView() = itemView


        }
    }
}
