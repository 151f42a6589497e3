/*
 * Shows the user's own sign-in record: a header with totals and a swipeable month calendar, above
 * a list of that month's posts. The base activity drives loading. requetParams reads the header
 * pager's current page to build the month parameter. parseResult converts the returned dates into
 * DayInfo, fills the header counts, marks signed-in days on the visible month page, then hands the
 * posts to the list. Selecting a page calls startLoad, so each swipe refetches the chosen month.
 * The last pager page is the current month, and lower indices step back one month each.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseToolbarRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.SignInPostAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.data.DayInfo
import com.obravia.exmuseum.model.data.MineSignInResult
import com.obravia.exmuseum.util.DateUtils
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.ExRecyclerView

import kotlinx.android.synthetic.main.layout_sign_in_mine_head.view.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class SignInMineActivity : BaseToolbarRecyclerviewActivity<CirclePost, MineSignInResult, NewCommonToolBarV2>() {

    /**
     * Built with the application context when the activity is constructed; its view becomes the
     * list header in onCreate, and requetParams and parseResult both read its pager.
     */
    private val headView = SignInMineHeadView(MyApplication.getInstance())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getRecyclerView().addHeaderView(headView.view)
        toolBar.setTitle("我的打卡")
    }

    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> {
        return SignInPostAdapter(this, ArrayList())
    }

    override fun isRefresh(): Boolean {
        return false
    }

    override fun isLoadMore(): Boolean {
        return false
    }

    /**
     * The month comes from positionToDate for the current page, so on the last page it is the
     * current month and one page left the previous month; it is formatted as a four-digit year
     * followed by a two-digit month.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params = HashMap<String, String>()
        val viewPager = headView.containerView.findViewById<ViewPager>(R.id.viewPager)
        params["date"] = DateUtils.formatDate(Date(headView.positionToDate(viewPager.currentItem).timeInMillis), "yyyyMM")
        return RequestModel(URLConfig.MY_POST_LIST, params)
    }

    override fun parseResult(result: MineSignInResult): List<CirclePost> {
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based month that DayStatus
        // cells carry; a null dt_list leaves dayInfoList null, and no day gets marked.
        result.dayInfoList = result.dt_list?.map {
            val calendar = Calendar.getInstance()
            calendar.time = DateUtils.parseCommonData(it, "yyyy-MM-dd")
            DayInfo(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
        }
        // Counts and the empty view are refreshed before the calendar marks, and the same result
        // feeds both.
        headView.setHeadData(result)
        (headView.containerView.findViewById<ViewPager>(R.id.viewPager).adapter as SignInMineActivity.SignInMineHeadView.MonthAdapter).currentItemUpdateData(result)
        // A null post list is passed on as an empty list.
        return result.posts
            ?: emptyList()
    }

    inner class SignInMineHeadView(context: Context) : KBaseBindController(context) {
        override fun getContentLayout(): Int {
            return R.layout.layout_sign_in_mine_head
        }

        override fun initView() {
            // The adapter must be set before the listener and setCurrentItem below, since both
            // read its count.
            containerView.viewPager.adapter = MonthAdapter()
            containerView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Each selection retitles the header, reloads data for that month and hides the
                // next arrow on the last page, so the user cannot move past the current month.
                override fun onPageSelected(position: Int) {
                    val calendar = positionToDate(position)
                    containerView.tvMonthTitle.text = "${calendar[Calendar.YEAR]}年${calendar[Calendar.MONTH] + 1}月"
                    startLoad(false)
                    containerView.ivNextPage.visibility = if (position == containerView.viewPager.adapter!!.count - 1) View.GONE else View.VISIBLE
                }

            })

            // The count is one past the last index; ViewPager clamps it to count - 1, which opens
            // on the current month.
            containerView.viewPager.setCurrentItem(containerView.viewPager.adapter!!.count, false)

            // The arrows move one page with animation, which goes through onPageSelected and
            // reloads.
            containerView.ivLastPage.setOnClickListener {
                containerView.viewPager.setCurrentItem((containerView.viewPager.currentItem - 1), true)
            }
            containerView.ivNextPage.setOnClickListener {
                containerView.viewPager.setCurrentItem((containerView.viewPager.currentItem + 1), true)
            }
        }

        fun setHeadData(mineSignInResult: MineSignInResult) {
            // Missing counts show as 0; the empty view appears when posts is null or empty.
            containerView.tvPostNum.text = (mineSignInResult.post_cnt ?: 0).toString()
            containerView.tvDays.text = (mineSignInResult.days ?: 0).toString()
            containerView.tvTagNum.text = (mineSignInResult.label_cnt ?: 0).toString()
            containerView.emptyView.visibility = if (mineSignInResult.posts == null || mineSignInResult.posts!!.isEmpty()) View.VISIBLE else View.GONE
        }

        /**
         * Months are added relative to today by position - (count - 1): the last page gives 0, and
         * position count - 3 gives two months back. The day is set to 1 after the shift, and the
         * time of day stays as now.
         */
        fun positionToDate(position: Int): Calendar {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.MONTH, position - (containerView.viewPager.adapter!!.count - 1))
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            return calendar
        }

        inner class MonthAdapter : PagerAdapter() {

            /**
             * Taken from the first page measured and reused for every page, so all grids share one
             * height.
             */
            private var recyclerViewHeight: Int = 0

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            /**
             * Holds the live view for each instantiated position so currentItemUpdateData can find
             * the current page; destroyItem drops entries.
             */
            private val mapView = SparseArray<View>()
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = LayoutInflater.from(applicationContext).inflate(R.layout.layout_month_page, container, false).also { container.addView(it) }
                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
                // Posted so the RecyclerView has been laid out and its height is known when
                // initView divides it into rows.
                recyclerView.post {
                    initView(recyclerView, position)
                }
                mapView.append(position, view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                if (obj is View) {
                    container.removeView(obj)
                    mapView.remove(position)
                }
            }

            /**
             * Does nothing if the current page is not instantiated. The cast needs initView to
             * have set a DayAdapter already. Each cell is marked if its year, month and day match
             * any DayInfo, and a null list clears every mark.
             */
            fun currentItemUpdateData(mineSignInResult: MineSignInResult) {
                if (mapView.contains(containerView.findViewById<ViewPager>(R.id.viewPager).currentItem)) {
                    mapView[containerView.findViewById<ViewPager>(R.id.viewPager).currentItem].apply {
                        post {
                            val adapter = findViewById<RecyclerView>(R.id.recyclerView).adapter as DayAdapter
                            adapter.data.forEach { data ->
                                data.isSignIn = mineSignInResult.dayInfoList?.any {
                                    data.year == it.year && data.month == it.month && data.day == it.day
                                }
                                    ?: false
                            }
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun getCount(): Int {
                // A very large count lets the user swipe back through months almost without limit.
                return Int.MAX_VALUE / 2
            }

            /**
             * Builds whole weeks from Sunday to Saturday around the month. Calendar numbers Sunday
             * as 1, so a month starting on a Wednesday (4) steps back 3 days. A last day on a
             * Thursday (5) moves forward 2 days to Saturday. The cell count is therefore always a
             * multiple of 7.
             */
            private fun initView(recyclerView: RecyclerView, position: Int, mineSignInResult: MineSignInResult? = null) {
                recyclerView.layoutManager = GridLayoutManager(applicationContext, 7)
                val dataList = ArrayList<DayStatus>()
                val calendar = positionToDate(position)
                val month = calendar[Calendar.MONTH]
                val cellDate = (calendar.clone() as Calendar).also {
                    it.set(Calendar.DAY_OF_MONTH, 1)
                    it.add(Calendar.DAY_OF_MONTH, -it[Calendar.DAY_OF_WEEK] + 1)//step back to the Sunday that starts the first displayed week
                }
                val end = (calendar.clone() as Calendar).also { end ->
                    end[Calendar.DAY_OF_MONTH] = end.getActualMaximum(Calendar.DAY_OF_MONTH)
                    end.add(Calendar.DAY_OF_MONTH, 7 - end[Calendar.DAY_OF_WEEK])
                }

                // The end is inclusive. cellDate and end are both clones of the same calendar, so
                // they share the time of day and can compare equal on the closing Saturday.
                while (cellDate.before(end) || cellDate.compareTo(end) == 0) {
                    val year = cellDate[Calendar.YEAR]
                    val cellMonth = cellDate[Calendar.MONTH]
                    val cellDay = cellDate[Calendar.DATE]
                    // The second argument is the cell's own month and the fourth is the page's
                    // month, both 1-based; the adapter compares them to grey out overflow days.
                    dataList.add(DayStatus(year, cellMonth + 1, cellDay, month + 1, false))
                    cellDate.add(Calendar.DAY_OF_MONTH, 1)
                }

                if (recyclerViewHeight == 0) {
                    recyclerViewHeight = recyclerView.height
                }
                // Rows split the height evenly, so 5 rows in a 600 px RecyclerView give 120 px
                // cells.
                val itemHeight = recyclerViewHeight / (dataList.size / 7)
                recyclerView.adapter = DayAdapter(dataList, itemHeight)
            }

        }

        inner class DayAdapter(data: MutableList<DayStatus>?, private val itemHeight: Int) :
            BaseQuickAdapter<DayStatus, BaseViewHolder>(R.layout.adapter_day, data) {

            /**
             * Captured when the adapter is created, so "today" is fixed for that page's lifetime.
             */
            private val today = Calendar.getInstance()
            override fun convert(helper: BaseViewHolder?, item: DayStatus?) {
                item?.apply {
                    // Each cell container takes the computed row height so the grid fills the
                    // pager page.
                    helper?.getView<View>(R.id.fContainerView)?.layoutParams?.height = this@DayAdapter.itemHeight
                    helper?.getView<TextView>(R.id.tvDaysText)?.apply {
                        text = day.toString()
                        setBackgroundColor(Color.TRANSPARENT)
                        when {
                            // Days outside the page's month are greyed and get no circle, even
                            // when signed in.
                            selectMonth != month -> setTextColor(color(R.color.line_5))
                            // Today shows as 今 inside a bordered circle, filled with the main
                            // color only when signed in.
                            today[Calendar.YEAR] == year && today[Calendar.MONTH] + 1 == month && today[Calendar.DAY_OF_MONTH] == day -> {
                                text = "今"
                                layoutParams.height = dimen(R.dimen.w_30)
                                layoutParams.width = dimen(R.dimen.w_30)
                                background = ShapeUtils.getOvalShapeDrawable(if (isSignIn) color(R.color.ex_main) else Color.TRANSPARENT, color(R.color.line_5), dimen(R.dimen.w_1), itemHeight)
                            }
                            else -> {
                                setTextColor(color(R.color.main_text))
                                layoutParams.height = dimen(R.dimen.w_30)
                                layoutParams.width = dimen(R.dimen.w_30)
                                // Other days of the month get a filled circle only when signed in;
                                // otherwise the transparent background set above remains.
                                if (isSignIn) {
                                    background = ShapeUtils.getOvalShapeDrawable(color(R.color.ex_main), color(R.color.line_5))
                                }
                            }
                        }

                    }
                }
            }

        }

    }
}
