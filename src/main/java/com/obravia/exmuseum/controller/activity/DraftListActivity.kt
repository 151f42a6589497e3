/*
 * Shows a paged list of article drafts for the archive id passed in "extra_id". The base class
 * drives loading through requetParams, parseResult and the adapter built here. Each row opens
 * WriteStoryActivity in draft mode or deletes the draft with a POST. After a delete the list
 * reloads and a DraftAction is posted. This activity also subscribes to DraftAction, so any such
 * event, including its own, reloads the list again. The EventBus registration made in onCreate is
 * removed in onDestroy.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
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
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.Draft
import com.obravia.exmuseum.model.result.DraftAction
import com.obravia.exmuseum.model.result.DraftResult
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DraftListActivity : BaseToolbarRecyclerviewActivity<Draft, DraftResult, NewCommonToolBarV2>() {

    /**
     * The archive id, or "" when the extra is absent. It builds the draft-list URL and is sent to
     * the editor as "extra_archive_id".
     */
    private var id: String = ""

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Draft> {
        return DraftAdapter(this, arrayListOf())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the id is already set if the base class builds a request
        // during its own onCreate.
        id = intent.getStringExtra("extra_id") ?: ""
        super.onCreate(savedInstanceState)
        toolBar.setTitle("草稿箱")

        EventBus.getDefault().register(this)
    }

    /**
     * The DraftAction payload is ignored; every event restarts loading from the first page.
     */
    @Subscribe
    fun onEvent(e: DraftAction) {
        startLoad()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The first page sends no parameters. Load-more sends "before" set to the id of the adapter's
     * last draft, for example "57" when the last row is draft 57, and sends "" when there is no
     * last item.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val param: HashMap<String, String> = HashMap()
        if (isloadMore) {
            param.put("before", (adapter.lastObj)?.id ?: "")
        }
        return RequestModel(URLConfig.draftList(id), param)
    }

    /**
     * A missing draft list becomes an empty list, so the base class never receives null from here.
     */
    override fun parseResult(result: DraftResult): List<Draft> {
        return result.article_draft_list ?: emptyList()
    }

    override fun generateLayout(): Int {
        return R.layout.activity_draft
    }

    inner class DraftAdapter(context: Context, data: MutableList<Draft>) : ExRecyclerView.ExRecyclerAdapter<Draft>(context, data) {

        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Draft> {
            // Uses !!, so a null itemView throws here instead of creating a holder.
            return DraftViewHolder(itemView!!)
        }

        override fun getViewLayout(viewType: Int): Int {
            return R.layout.adapter_draft
        }

        inner class DraftViewHolder(itemView: View) : KIViewHolder<Draft>(itemView) {

            /**
             * With null data the row is left as it was, which on a recycled view means the
             * previous draft's content stays visible.
             */
            override fun initViewData(data: Draft?, pos: Int) {
                if (data == null) {
                    return
                }
                val tvContent: TextView = containerView.findViewById(R.id.tvContent)
                tvContent.text = data.body
                // Visibility is set on both branches because holders are reused: a row without an
                // image must hide a view that an earlier draft made visible.
                if (data.img_url.isNullOrEmpty()) {
                    containerView.findViewById<SimpleDraweeView>(R.id.img).visibility = View.GONE
                } else {
                    containerView.findViewById<SimpleDraweeView>(R.id.img).setImageURI(data.img_url)
                    containerView.findViewById<SimpleDraweeView>(R.id.img).visibility = View.VISIBLE
                }
                // The edit button and the content area both open the same editor.
                containerView.findViewById<TextView>(R.id.ivEdit).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openEdit()
                    }

                })
                containerView.findViewById<LinearLayout>(R.id.llContent).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        openEdit()
                    }

                })
                containerView.findViewById<TextView>(R.id.ivDelete).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        delete()
                    }

                })

            }

            /**
             * The editor gets the archive id, obj.id as the draft id and TYPE_DRAFT, which tells
             * WriteStoryActivity to open in draft mode.
             */
            private fun openEdit() {
                val intent: Intent = Intent(this@DraftListActivity, WriteStoryActivity::class.java)
                intent.putExtra("extra_archive_id", this@DraftListActivity.id)
                intent.putExtra("extra_draft_id", obj.id)
                intent.putExtra("extra_type", WriteStoryActivity.TYPE_DRAFT)
                startActivity(intent)

            }

            /**
             * Deletes at once, with no confirmation. The POST sends an empty map. The finish
             * callback hides loading, reloads the list and posts DraftAction(0) without checking
             * the response, so a failed delete still triggers the reload and the event. Because
             * this activity subscribes too, the list loads twice.
             */
            private fun delete() {
                showLoading()
                HttpDataHelper.requsetPost( URLConfig.deleteDraft(obj.id), hashMapOf(), object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response?) {
                        hideLoading()
                        this@DraftListActivity.startLoad()
                        EventBus.getDefault().post(DraftAction(0))
                    }


                })
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(id: String) {
            val topActivity = MyApplication.getInstance().curActivity
            if (topActivity != null) {
                val intent = Intent(topActivity, DraftListActivity::class.java)
                intent.putExtra("extra_id", id)
                topActivity.startActivity(intent)
            }
        }
    }
}
