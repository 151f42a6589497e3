/*
 * Shows a single-page list of recommended circles, lets the user mark the ones they like, and
 * sends the chosen ids to the server before opening MainActivity. The overrides hand the base list
 * activity its layout, a vertical layout manager, the adapter, a request with no parameters and a
 * parse step. Selection lives only in each Circle's isSelect flag inside adapter.datas. The row's
 * toggle writes that flag and then calls updateButtonState, and commit later filters the same
 * list. Skipping and a successful commit both end the login flow and start MainActivity.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleInitResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.KIViewHolder

class CircleInitActivity:
    BaseToolbarRecyclerviewActivity<Circle, CircleInitResult, NewCommonToolBarV2>(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolBar.setTitle("选择感兴趣的圈子")
        toolBar.setRightText("跳过")
        // Skip exit: it leaves without joining any circle, taking the same two steps as a
        // successful commit.
        toolBar.setRightTextListener{
            MyApplication.getInstance().finishLoginActivity()
            startActivity(Intent(this, MainActivity::class.java))
        }
        findViewById<TextView>(R.id.tvCommit).setOnClickListener{
            commit()
        }
    }

    override fun generateLayout() = R.layout.activity_circle_init

    override fun layoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(applicationContext)

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Circle> {
        return CircleInitAdapter(this, arrayListOf())
    }

    /**
     * The same empty request is built whether or not isloadMore is set, and isLoadMore returns
     * false, so the whole recommendation list arrives in one page.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val path = URLConfig.CIRCLE_RECOMMEND
        val params = HashMap<String, Any>()
        return RequestModel(path, params)
    }

    override fun isLoadMore() = false

    /**
     * A null list from the server becomes an empty list, so the adapter gets zero rows instead of
     * null.
     */
    override fun parseResult(result: CircleInitResult): List<Circle> {
        return result.recommend_circle_list ?: arrayListOf()
    }

    /**
     * Rescans every item on each toggle. One circle with isSelect true is enough to switch to the
     * active text and selector background. A null flag counts as unselected.
     */
    fun updateButtonState() {
        val hasSelect = adapter.datas.any { it.isSelect == true }

        if (hasSelect) {
            findViewById<TextView>(R.id.tvCommit).text = "选好了，进入博物馆"
            findViewById<TextView>(R.id.tvCommit).setTextColor(color(R.color.main_text))
            findViewById<TextView>(R.id.tvCommit).background = drawable(R.drawable.bg_180_ex_main_selector)
        } else {
            findViewById<TextView>(R.id.tvCommit).text = "让我看看，你感兴趣的是..."
            findViewById<TextView>(R.id.tvCommit).setTextColor(color(R.color.five_text))
            findViewById<TextView>(R.id.tvCommit).setBackgroundResource(R.drawable.bg_180_f4f4f4)

        }
    }

    private fun commit() {
        // Only flags that are exactly true count. With none selected, a tap returns before the
        // loading indicator appears.
        val checkCircle = adapter.datas.filter { it.isSelect == true }
        if (checkCircle.isEmpty()) {
            return
        }
        showLoading()

        val path = URLConfig.JOIN_BATCH_CIRCLE
        val param = HashMap<String, Any>()
        // Circles with a null id are dropped. For example, three selected circles where one has no
        // id send a list of two ids.
        val circleIds = checkCircle.mapNotNull { it.id }
        param["circle_ids"] = circleIds

        HttpDataHelper.requsetRawPost(path, param, object : HttpDataHelper.OnRequestListener{
            override fun onRequestFinish(reponse: Response?) {
                hideLoading()
                // The server's desc is toasted on both success and failure, before the outcome is
                // checked.
                if (reponse?.desc != null) {
                    toast(reponse.desc)
                }

                // Only a successful response moves on. A null or failed response keeps the user
                // here with their selections unchanged.
                if (reponse?.isSuccessful() == true) {
                    MyApplication.getInstance().finishLoginActivity()
                    startActivity(Intent(this@CircleInitActivity, MainActivity::class.java))
                }
            }
        })
    }


    inner class CircleInitAdapter(context: Context, data: MutableList<Circle>):
        ExRecyclerView.ExRecyclerAdapter<Circle>(context, data){

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Circle> {
            return CircleInitViewHolder(itemView!!)
        }

        override fun getViewLayout(viewType: Int) = R.layout.adapter_circle_init

        inner class CircleInitViewHolder(itemView: View): KIViewHolder<Circle>(itemView) {

            override fun initViewData(t: Circle?, index: Int) {
                t?.let {
                    // A null or empty URL skips setImageURI, so the image view is not touched for
                    // that item.
                    if (!it.img_url.isNullOrEmpty()) {
                        containerView.findViewById<SimpleDraweeView>(R.id.sdvImage).setImageURI(it.img_url)
                    }
                    containerView.findViewById<TextView>(R.id.tvName).text = it.name
                    containerView.findViewById<TextView>(R.id.tvDes).text = it.desc
                    // Draws the select icon from the item's stored flag, so a rebound row shows
                    // that item's own state.
                    updateCircleSelectView(it)

                    containerView.findViewById<IconFontView>(R.id.tvSelect).setOnClickListener{ _ ->
                        it.isSelect = !(it.isSelect ?: false)
                        updateCircleSelectView(it)
                        // Calls the outer activity's method, which this inner class can reach, so
                        // the commit button follows each toggle.
                        updateButtonState()
                    }
                }
            }

            /**
             * A selected circle gets the main selector background and the ic_selected glyph.
             * Anything else gets the grey background and the ic_add glyph.
             */
            fun updateCircleSelectView(t: Circle) {
                if (t.isSelect == true) {
                    containerView.findViewById<IconFontView>(R.id.tvSelect).background = drawable(R.drawable.bg_180_ex_main_selector)
                    containerView.findViewById<IconFontView>(R.id.tvSelect).text = string(R.string.ic_selected)
                } else {
                    containerView.findViewById<IconFontView>(R.id.tvSelect).setBackgroundResource(R.drawable.bg_180_f4f4f4)
                    containerView.findViewById<IconFontView>(R.id.tvSelect).text = string(R.string.ic_add)
                }
            }
        }
    }
}
