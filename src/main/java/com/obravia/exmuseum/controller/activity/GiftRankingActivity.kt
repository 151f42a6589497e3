/*
 * Shows three gift lists in a ViewPager: a leaderboard, gifts received and gifts sent. Each page
 * is a ChildPageFragment driven by one PagerListParams, which names the endpoint, the result class
 * and the row adapter, and says how rows are pulled out of a GiftListResult. The received and sent
 * pages also add a footer whose red bean total is filled in when a result is parsed. Tab taps move
 * the pager, and page changes recolour the tabs through selectTab.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.fragment.ChildPageFragment
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.model.result.GiftListResult
import com.obravia.exmuseum.model.result.GiftRank
import com.obravia.exmuseum.model.result.GiftTipper
import com.obravia.exmuseum.widget.ExRecyclerView
import kotlinx.android.synthetic.main.activity_gift_ranking.*

import skin.support.content.res.SkinCompatResources

class GiftRankingActivity : BaseActivity() {

    /**
     * The order of this list sets the page order, and it must match the order of the tabs in
     * llTabAction, because tab i and page i are tied by index. MyGiftRank is a stateless
     * singleton, while the other two are new instances because each one holds its own footer view.
     */
    private val pageParamsList: List<PagerListParams<*, GiftListResult>> = listOf(MyGiftRank, MyReceiveRank(), MySendRank())

    private val pageAdapter: FragmentPagerAdapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            // Every page gets the same empty-state image and text.
            return ChildPageFragment(pageParamsList[position], R.drawable.empty_gift, "暂时还没有收到礼物")
        }

        override fun getCount(): Int {
            return pageParamsList.size
        }

    }

    object MyGiftRank : PagerListParams<GiftRank, GiftListResult> {

        override fun getClazz(): Class<GiftListResult> {
            return GiftListResult::class.java
        }

        /**
         * The request is the same for a first load and a load-more, and it sends no parameters.
         * This fits isLoadMore returning false: the whole list arrives in one response.
         */
        override fun requetParams(isloadMore: Boolean): RequestModel {
            return RequestModel(
                    URLConfig.GIFT_RANKING_BOARD, HashMap<String, String>())
        }


        override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftRank> {
            return GiftRankAdapter(MyApplication.getInstance().curActivity, arrayListOf<GiftRank>())
        }

        override fun parseResult(result: GiftListResult): List<GiftRank> {
            // A missing ranking gives an empty list rather than null.
            return result.ranking ?: arrayListOf()
        }

        override fun isLoadMore(): Boolean {
            return false
        }
    }

    class MyReceiveRank : PagerListParams<GiftTipper, GiftListResult> {
        override fun initRecycleView(exRecyclerView: ExRecyclerView) {
            super.initRecycleView(exRecyclerView)

            // The footer is inflated with no parent and then handed to the list through
            // addFooterView. parseResult later looks up tvRedBeanCount inside it.
            footView = LayoutInflater.from(exRecyclerView.context).inflate(R.layout.adapter_gift_ranking_foot, null)
            exRecyclerView.addFooterView(footView!!)

        }

        private var footView: View? = null

        override fun getClazz(): Class<GiftListResult> {
            return GiftListResult::class.java
        }

        override fun requetParams(isloadMore: Boolean): RequestModel {
            return RequestModel(
                    URLConfig.GIFT_RECEIVE_LIST, HashMap<String, String>())
        }


        override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftTipper> {
            return GiftRRankAdapter(MyApplication.getInstance().curActivity, arrayListOf<GiftTipper>())
        }

        override fun parseResult(result: GiftListResult): List<GiftTipper> {

            // If initRecycleView has not run yet, footView is null and the total is skipped, but
            // the rows are still returned.
            footView?.findViewById<TextView>(R.id.tvRedBeanCount)?.run {
                text = result.sum_redbean.toString()
            }

            return result.receive_list ?: arrayListOf()
        }

        override fun isLoadMore(): Boolean {
            return false
        }
    }

    class MySendRank : PagerListParams<GiftTipper, GiftListResult> {
        private var footView: View? = null

        override fun initRecycleView(exRecyclerView: ExRecyclerView) {
            super.initRecycleView(exRecyclerView)
            footView = LayoutInflater.from(exRecyclerView.context).inflate(R.layout.adapter_gift_ranking_foot, null)
            exRecyclerView.addFooterView(footView!!)
        }

        override fun getClazz(): Class<GiftListResult> {
            return GiftListResult::class.java
        }

        override fun requetParams(isloadMore: Boolean): RequestModel {
            return RequestModel(
                    URLConfig.GIFT_SEND_LIST, HashMap<String, String>())
        }


        override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<GiftTipper> {
            return GiftSRankAdapter(MyApplication.getInstance().curActivity, arrayListOf<GiftTipper>())
        }

        override fun parseResult(result: GiftListResult): List<GiftTipper> {

            // This is the same footer update as on the received page; below, a null send_list
            // gives an empty list.
            footView?.findViewById<TextView>(R.id.tvRedBeanCount)?.run {
                text = result.sum_redbean.toString()
            }
            return result.send_list ?: arrayListOf()

        }

        override fun isLoadMore(): Boolean {
            return false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_ranking)

        btnBack.setOnClickListener { finish() }

        viewPager.adapter = pageAdapter
        // With three pages, a limit of two keeps every page alive, so the lists and footer totals
        // survive switching tabs.
        viewPager.offscreenPageLimit = 2

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                selectTab(position)
            }

        })

        // Each tab's index i matches its page index. A tap calls selectTab at once, and when the
        // page actually changes, onPageSelected repeats it with the same index.
        for (i in 0 until llTabAction.childCount) {
            val childAt = llTabAction.getChildAt(i)
            childAt.setOnClickListener {
                selectTab(i)
                viewPager.setCurrentItem(i, true)
            }
        }


    }


    /**
     * Each child of llTabAction must be a ViewGroup whose child 0 is the TextView label and whose
     * child 1 is the indicator. The selected tab gets the main_text colour and a visible
     * indicator; the others get ther_text and an INVISIBLE indicator. Colours are read through
     * SkinCompatResources, so they follow the active skin.
     */
    private fun selectTab(i: Int) {
        for (j in 0 until llTabAction.childCount) {
            val viewGroup = llTabAction.getChildAt(j) as ViewGroup
            if (i == j) {
                (viewGroup.getChildAt(0) as TextView).setTextColor(SkinCompatResources.getColor(applicationContext, R.color.main_text))
                viewGroup.getChildAt(1).visibility = View.VISIBLE
            } else {
                (viewGroup.getChildAt(0) as TextView).setTextColor(SkinCompatResources.getColor(applicationContext, R.color.ther_text))
                viewGroup.getChildAt(1).visibility = View.INVISIBLE
            }
        }
    }
}
