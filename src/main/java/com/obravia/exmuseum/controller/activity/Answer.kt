/*
 * Supplies the paged-list settings for the current user's answers. It creates a QaListAdapter on
 * the app's current activity, builds each request for the my-answer URL, and extracts answer_list
 * from every MyQuationResult. The adapter is held weakly so that later page requests can read its
 * last id without keeping it alive.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.Qa
import com.obravia.exmuseum.model.result.MyQuationResult
import com.obravia.exmuseum.widget.ExRecyclerView

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap

object Answer : PagerListParams<Qa, MyQuationResult> {
    private var adapter: WeakReference<QaListAdapter>? = null

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<Qa> {
        val myActivity = MyApplication.getInstance().curActivity
        val created = QaListAdapter(myActivity)
        adapter = WeakReference(created)
        return created
    }

    /**
     * On load-more, "before" is set to the adapter's last id. On a first load, or once the adapter
     * has been collected, no paging parameter is sent, so the first page is requested.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val url = URLConfig.myAnswer(MyApplication.getUserId_2())
        val action = HashMap<String, Any>()
        val current = adapter?.get()
        if (isloadMore && current != null)
            action.put("before", current.getLastId())//分页参数
        return RequestModel(url, action)
    }

    /**
     * A null answer_list yields an empty page instead of null.
     */
    override fun parseResult(result: MyQuationResult): List<Qa> {
        return result.answer_list ?: emptyList()
    }

    override fun getClazz(): Class<MyQuationResult> {
        return MyQuationResult::class.java
    }
}
