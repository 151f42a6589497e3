/*
 * Supplies a paged list of the current user's questions: it creates the list adapter, builds each
 * request and extracts the items from the result. The object keeps a weak reference to the adapter
 * it created. requetParams reads the last loaded id from that adapter to page with before.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.HomeQuestionAdapter
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.Qa
import com.obravia.exmuseum.model.result.MyQuationResult
import com.obravia.exmuseum.widget.ExRecyclerView

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

/**
 * "我的发布"里我提的问题(myAsk, ask_list), 与 Answer 同样按 before 分页.
 */
object MyAsk : PagerListParams<Qa, MyQuationResult> {
    /**
     * The reference is weak, so this long-lived object does not keep the adapter, or the activity
     * it was given, alive.
     */
    private var adapter: WeakReference<QaListAdapter>? = null

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Qa> {
        val created = QaListAdapter(MyApplication.getInstance().curActivity)
        adapter = WeakReference(created)
        return created
    }

    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params = HashMap<String, String>()
        val current = adapter?.get()
        // If the adapter has been collected, a load-more request goes out without before, just
        // like a first page.
        if (isloadMore && current != null) {
            // A null last id is sent as an empty string.
            params["before"] = current.getLastId() ?: ""
        }
        return RequestModel(URLConfig.myAsk(MyApplication.getUserId_2()), params)
    }

    override fun parseResult(result: MyQuationResult): List<Qa> {
        return result.ask_list ?: emptyList()
    }

    override fun getClazz(): Class<MyQuationResult> {
        return MyQuationResult::class.java
    }
}

/**
 * HomeQuestionAdapter's question rows for an ExRecyclerView (ChildPageFragment's list), shared by
 * Answer and MyAsk: each row is bound by a HomeQuestionAdapter.ViewHoder on the same item view.
 */
class QaListAdapter(context: Context) : ExRecyclerView.ExRecyclerAdapter<Qa>(context, ArrayList<Qa>()) {
    /**
     * It is given this adapter's datas, so each ViewHoder binds the same rows this adapter holds.
     */
    private val rows = HomeQuestionAdapter(context, datas)

    override fun getViewLayout(viewType: Int) = R.layout.item_answer

    override fun getViewHolder(viewType: Int, view: View): ExRecyclerView.IViewHolder<Qa> = object : ExRecyclerView.IViewHolder<Qa>(view) {
        private val row = rows.ViewHoder(view)

        override fun initViewData(data: Qa, p: Int) = row.bindData(data, p)
    }

    /**
     * Returns the id of the last loaded question, falling back to the base class when the list is
     * empty or that id is null.
     */
    override fun getLastId() = lastObj?.id ?: super.getLastId()
}
