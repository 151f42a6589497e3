/*
 * Shows circles in a two-column staggered grid, filtered by a horizontal row of category tabs. On
 * create it fetches the circle types, rebuilds the tab row, selects the first type and starts the
 * list load. Automatic loading is off, so no list request is made before the types arrive. Tapping
 * a tab sets curCType, reloads the list and recolors the tabs. curCType and allTag are shared by
 * tab building, highlighting and request building, and allTag's order must match the order of the
 * tab views.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleListResult
import com.obravia.exmuseum.model.data.Ctype
import com.obravia.exmuseum.model.data.CtypeListResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import skin.support.widget.SkinCompatTextView

class CircleWordActivity : BaseToolbarRecyclerviewActivity<Circle, CircleListResult, NewCommonToolBarV2>() {
    inner class CircleWordAdapter(context: Context, data: kotlin.collections.MutableList<Circle>) : ExRecyclerView.ExRecyclerAdapter<Circle>(context, data) {
        inner class CircleWordViewHolder(itemView: View) : KIViewHolder<Circle>(itemView) {
            override fun initViewData(t: Circle?, index: Int) {
                if(t != null) {
                    // The first item gets the smaller w_5 top padding and every later item gets
                    // w_15.
                    containerView.findViewById<FrameLayout>(R.id.flParent).setPadding(0, if(index == 0) dimen(R.dimen.w_5) else dimen(R.dimen.w_15), 0, 0)
                    containerView.findViewById<FrameLayout>(R.id.flParent).setOnClickListener {
                        // A null id is passed as an empty string.
                        CircleDetailActivity.open(this@CircleWordActivity, t.id.orEmpty(), false)
                    }
                    containerView.findViewById<SimpleDraweeView>(R.id.imageView).setImageURI(t.img_url)
                    containerView.findViewById<TextView>(R.id.tvCircleName).text = t.name
                    containerView.findViewById<TextView>(R.id.tvDes).text = t.desc
                    // The member count is followed by a fixed Chinese suffix, so a count of 12
                    // shows as "12" plus that text.
                    containerView.findViewById<TextView>(R.id.tvMemberCnt).text = "${t.total_member_cnt}位馆友聚集"
                    containerView.findViewById<TextView>(R.id.tvNew).text = t.latest_post
                }
            }

        }

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Circle> {
            // Throws if the base adapter passes a null view.
            return CircleWordViewHolder(itemView!!)
        }

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_circle_word
        }

    }

    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.toolbar)
    }

    override fun layoutManager(): RecyclerView.LayoutManager? {
        // Two spans; columns stack downward.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Circle> {
        return CircleWordAdapter(this, mutableListOf())
    }

    /**
     * Example: with type "3" selected, a first load sends only ctype=3, and a load-more whose last
     * item has id "42" also sends before=42. With no type selected, ctype is sent as an empty
     * string.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val map = HashMap<String, String>()
        map.put("ctype", curCType?.id?:"")
        val lastId = adapter.getLastObj()?.id.orEmpty()
        // If the list is empty, lastId is empty and load-more sends no cursor, so it matches a
        // first-page request.
        if (isloadMore && lastId.isNotEmpty()) {
            map.put("before", adapter.getLastObj()?.id.orEmpty())
        }
        return RequestModel(URLConfig.HOST + "api/circles/", map)
    }

    override fun parseResult(result: CircleListResult): List<Circle> {
        // A null circle_list yields an empty page.
        return result.circle_list.orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("探索圈子世界")
        // Runs after super so the toolbar and views from the layout already exist.
        loadAllTagList()
    }

    private fun loadAllTagList() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/circletypes/", HashMap<String, String>(), CtypeListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<CtypeListResult> {
            override fun onRequestSuccess(obj: CtypeListResult?, response: Response?) {
                // Tabs are rebuilt only when a response exists and reports success. Otherwise the
                // server's desc is toasted if present.
                if (response != null && response.isSuccessful) {
                    allTag.clear()
                    val data = mutableListOf<Ctype>()
                    // A null type list becomes empty, which leaves curCType null in initTag.
                    data.addAll(obj?.circle_type_list.orEmpty())
                    allTag.addAll(data)
                    initTag()
                } else {
                    response?.desc?.let { toast(it) }
                }
                // The spinner is hidden on both the success and the error branch.
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }

            override fun onRequestFailure(response: Response?) {
                response?.desc?.let { toast(it) }
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            }

        })
    }

    private fun initTag() {
        // With no tags, curCType is null and the load still runs with an empty ctype.
        curCType = allTag.firstOrNull()
        startLoad()
        // Clearing first keeps repeated calls from duplicating tabs.
        findViewById<LinearLayout>(R.id.llScrollParent).removeAllViews()
        allTag.forEachIndexed { index, tag ->
            findViewById<LinearLayout>(R.id.llScrollParent).addView(SkinCompatTextView(this).apply {
                text = tag.name
                setTextColor(color(R.color.ther_text))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenF(R.dimen.t_12))
                setTypeface(Typeface.DEFAULT_BOLD)
                setPadding(dimen(R.dimen.w_15), dimen(R.dimen.w_4), dimen(R.dimen.w_15), dimen(R.dimen.w_4))
                setBackgroundResource(R.drawable.bg_180_bg_main_b)
                setOnClickListener { changeType(tag) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // The first tab gets a w_15 left margin and the others w_9.
                setMargins(if(index == 0) dimen(R.dimen.w_15) else dimen(R.dimen.w_9), 0, 0, 0);
            })
        }
        // Highlights the initially selected first tag.
        updateSelectTag()
    }

    internal fun changeType(tag: Ctype) {
        curCType = tag
        // Reloads the list for the newly chosen type.
        startLoad(false)
        updateSelectTag()
    }

    private fun updateSelectTag() {
        // Child index i is paired with allTag[i]. Example: with tags [A, B, C] and B selected,
        // child 1 gets main_text and children 0 and 2 get ther_text.
        for (i in 0 until findViewById<LinearLayout>(R.id.llScrollParent).childCount) {
            if (findViewById<LinearLayout>(R.id.llScrollParent).getChildAt(i) is TextView) {
                if (allTag.get(i) == curCType) {
                    (findViewById<LinearLayout>(R.id.llScrollParent).getChildAt(i) as TextView).setTextColor(color(R.color.main_text))
                } else {
                    (findViewById<LinearLayout>(R.id.llScrollParent).getChildAt(i) as TextView).setTextColor(color(R.color.ther_text))
                }
            }
        }
    }

    /**
     * Stays null until the types load and the first one is picked.
     */
    private var curCType: Ctype? = null
    private val allTag = mutableListOf<Ctype>()
    override fun generateLayout(): Int {
        return R.layout.activity_circle_word
    }

    override fun isAutoLoad(): Boolean {
        // The list load is started from initTag once a type is chosen.
        return false
    }
}
