/*
 * Supplies the settings for a pager list that shows the stories shared by the user that
 * MyApplication.getUserId_2 returns. Every request fetches that user's info with no parameters.
 * Only shared_list is shown, through UserStoryAdapter. Load-more is off, so one request fills the
 * list.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.UserStoryAdapter
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.widget.ExRecyclerView

object Story : PagerListParams<ArchiveResult, UserInfoResult> {
    override fun initRecycleView(exRecyclerView: ExRecyclerView) {
        super.initRecycleView(exRecyclerView)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<ArchiveResult> {
        // The adapter is bound to whichever activity is current when it is created.
        val context: Context = MyApplication.getInstance().getCurActivity()
        val archiveResult: MutableList<ArchiveResult> = ArrayList()
        return UserStoryAdapter(context, archiveResult)
    }

    /**
     * isloadMore is ignored; every request is the same user-info call with no parameters.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        return RequestModel(
            URLConfig.getUserInfo(
                MyApplication.getUserId_2()
            ), HashMap<String, String>()
        )
    }

    override fun parseResult(result: UserInfoResult): List<ArchiveResult> {
        // A null shared_list gives an empty list.
        return result.shared_list ?: ArrayList()
    }

    override fun getClazz(): Class<UserInfoResult> {
        return UserInfoResult::class.java
    }

    override fun isLoadMore(): Boolean {
        return false
    }
}
