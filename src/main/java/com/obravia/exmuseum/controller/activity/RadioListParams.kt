/*
 * Configures a pager list for audio items: it builds the adapter, the request, the result class
 * used for parsing and the list taken from each parsed result.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.RadioAdapter
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.result.HomeRadioResult
import com.obravia.exmuseum.model.result.RadioModel
import com.obravia.exmuseum.widget.ExRecyclerView

object RadioListParams : PagerListParams<RadioModel, HomeRadioResult> {
    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<RadioModel> = RadioAdapter(MyApplication.getInstance().curActivity, mutableListOf())

    /**
     * isloadMore is ignored, so first loads and load-more calls hit the same URL with an empty
     * parameter map.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel = RequestModel(URLConfig.HOST + "api/newsfeed/audiohome/", hashMapOf())

    /**
     * A null hottest_audios yields an empty list rather than null.
     */
    override fun parseResult(result: HomeRadioResult): List<RadioModel> = result.hottest_audios ?: mutableListOf()

    override fun getClazz(): Class<HomeRadioResult> = HomeRadioResult::class.java

}
