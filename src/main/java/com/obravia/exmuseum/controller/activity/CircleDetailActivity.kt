/*
 * Shows the detail page of one circle, either official or user-made, chosen by an intent flag that
 * also picks the layout and the request URL. Two ChildPageFragment pages in a ViewPager list the
 * newest and the hottest posts. Each page's PagerListParams builds the request and, on every
 * result, stores the whole CircleDetailResult, which fills the collapsing header on a first-page
 * load. The AppBarLayout offset drives the header fade, the compact title bar, and whether
 * pull-to-refresh may start. Join, edit, share and admin actions read currentCircleModel, so they
 * only act once a result has arrived, while EventBus post events either refresh the list or patch
 * like state in both lists.
 */
package com.obravia.exmuseum.controller.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.CirclePostAdapter
import com.obravia.exmuseum.controller.dialog.CustomIcon
import com.obravia.exmuseum.controller.dialog.JoinCircleDialog
import com.obravia.exmuseum.controller.dialog.ShareConfig
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.controller.fragment.ChildPageFragment
import com.obravia.exmuseum.controller.fragment.PagerListParams
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.model.data.CircleDetailResult
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.CircleHelper
import com.obravia.exmuseum.util.ColorUtil
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ExpandableTextView
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlin.math.absoluteValue

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

/**
 * Listens to its own app bar offset and answers the refresh layout's can-refresh check, so both
 * callbacks share the verticalOffset field.
 */
class CircleDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    RefreshLayout.OnCheckCanDoRefreshListener {
    private lateinit var tvCircleDes: TextView
    private lateinit var flEdit: View
    private var llJoin: View? = null
    private lateinit var tvBack: View
    private lateinit var flHeadContent: View
    private lateinit var clHeadContent: View
    private lateinit var sdvImage: SimpleDraweeView
    private lateinit var sdvTitleIcon: SimpleDraweeView
    private lateinit var tvCircleName: TextView
    private lateinit var tvTitleGroupName: TextView
    private lateinit var llTitleViewParent: View
    private var llJoinTitle: View? = null
    private var llTitleParent: View? = null
    private lateinit var appbarLayout: AppBarLayout
    private var llSendMessage: View? = null
    private var flAdminParent: FrameLayout? = null
    private var tvMemberCnt: TextView? = null
    private var tvPostCnt: TextView? = null
    private var tvUserName: TextView? = null
    /**
     * Set after the header is filled and cleared whenever a first-page request is built, so
     * load-more results neither rebuild the header nor re-add admin avatars.
     */
    private var isInitHeadViewData = false
    /**
     * Tracks whether the compact title bar is shown, so showTitleView animates only on a change
     * rather than on every offset callback.
     */
    private var isShowTitleView = false
    private var ivMore: View? = null

    private var llCircleTabParent: LinearLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Last offset reported by the app bar: 0 means fully expanded, and the value grows more
     * negative as the bar collapses.
     */
    private var verticalOffset = 0
    private var circleId = ""
    /**
     * Latest parsed result from either list. Official circles carry their data in circletag and
     * user circles in circle, so most readers pick the field by isOfficial.
     */
    internal var currentCircleModel: CircleDetailResult? = null

    /**
     * Holds the pager's last scroll state as reported by onPageScrollStateChanged.
     */
    private var curState = 0

    private var refreshLayout: RefreshLayout? = null

    private var isOfficial = false

    /**
     * Both post lists load from the same detail endpoint for this circle; official circles use a
     * separate URL builder.
     */
    private fun currentUrl() = if (isOfficial) {
        URLConfig.circleOfficialDetail(circleId)
    } else {
        URLConfig.circleDetail(circleId)
    }

    companion object {
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_IS_OFFICIAL = "extra_is_official"
        @JvmStatic
        fun open(activity: Activity, circleId: String, isOfficial: Boolean) {
            val intent = Intent(activity, CircleDetailActivity::class.java)
            intent.putExtra(EXTRA_ID, circleId)
            intent.putExtra(EXTRA_IS_OFFICIAL, isOfficial)
            activity.startActivity(intent)
        }
    }

    /**
     * Parameters for page 0, the newest posts. Its adapter is kept as a field so onEvent can patch
     * like state in place.
     */
    private val newPost = object : PagerListParams<CirclePost, CircleDetailResult> {
        val postAdapter =
            CirclePostAdapter(MyApplication.getInstance(), mutableListOf(), 0, false)

        override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> = postAdapter

        // Paging uses the id of the last loaded post as the before cursor: with posts a, b, c
        // loaded, a load-more sends before=c. A first-page load, or load-more on an empty list,
        // sends no cursor and marks the header for refilling.
        override fun requetParams(isloadMore: Boolean): RequestModel {
            val params = HashMap<String, String>()
            if (isloadMore && postAdapter.datas.isNotEmpty()) {
                params["before"] = postAdapter.datas[postAdapter.datas.size - 1].id ?: ""
            } else {
                isInitHeadViewData = false
            }
            return RequestModel(currentUrl(), params)
        }

        // Each response carries the circle header as well as a page of posts, so the result is
        // stored and the header refreshed before the posts go to the list. The refresh indicator
        // is stopped here because pull-to-refresh reloads this list.
        override fun parseResult(result: CircleDetailResult): List<CirclePost> {
            resetHead(result)
            refreshLayout?.refreshComplete()
            return result.post_list
        }

        override fun getClazz() = CircleDetailResult::class.java

    }

    /**
     * Same as newPost except that it adds heat=1, which asks the same endpoint for the hot
     * ordering.
     */
    private val hotPost = object : PagerListParams<CirclePost, CircleDetailResult> {
        val postAdapter =
            CirclePostAdapter(MyApplication.getInstance(), mutableListOf(), 0, false)

        override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> = postAdapter

        override fun requetParams(isloadMore: Boolean): RequestModel {
            val params = HashMap<String, String>()
            if (isloadMore && postAdapter.datas.isNotEmpty()) {
                params["before"] = postAdapter.datas[postAdapter.datas.size - 1].id ?: ""
            } else {
                isInitHeadViewData = false
            }
            params["heat"] = "1"
            return RequestModel(currentUrl(), params)
        }

        override fun parseResult(result: CircleDetailResult): List<CirclePost> {
            resetHead(result)
            refreshLayout?.refreshComplete()
            return result.post_list
        }

        override fun getClazz() = CircleDetailResult::class.java
    }

    /**
     * Page order matches the tab order in llCircleTabParent: index 0 is newest, index 1 is
     * hottest.
     */
    private val fragmentList = listOf(ChildPageFragment(newPost), ChildPageFragment(hotPost))

    /**
     * Only the visible fragment is moved to resumed; the other page stays at most started until it
     * is selected.
     */
    private val pageAdapter =
        object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            override fun getItem(position: Int) = fragmentList[position]

            override fun getCount() = fragmentList.size
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read first because the layout chosen below depends on isOfficial; a missing
        // id leaves circleId empty.
        isOfficial = intent?.getBooleanExtra(EXTRA_IS_OFFICIAL, false) ?: false
        circleId = intent?.getStringExtra(EXTRA_ID) ?: ""
        super.onCreate(savedInstanceState)
        setContentView(if (isOfficial) R.layout.activity_official_circle_detail else R.layout.activity_user_circle_detail)
        // Registered here and unregistered in onDestroy, so onEvent receives post events only
        // while the activity exists.
        EventBus.getDefault().register(this)
        appbarLayout = findViewById(R.id.appbarLayout)
        tvBack = findViewById(R.id.tvBack)
        flHeadContent = findViewById(R.id.flHeadContent)
        clHeadContent = findViewById(R.id.clHeadContent)
        sdvImage = findViewById(R.id.sdvImage)
        sdvTitleIcon = findViewById(R.id.sdvTitleIcon)
        tvCircleName = findViewById(R.id.tvCircleName)
        tvTitleGroupName = findViewById(R.id.tvTitleGroupName)
        tvCircleDes = findViewById(R.id.tvCircleDes)
        tvUserName = findViewById(R.id.tvUserName)
        tvMemberCnt = findViewById(R.id.tvMemberCnt)
        llTitleViewParent = findViewById(R.id.llTitleViewParent)
        tvPostCnt = findViewById(R.id.tvPostCnt)
        llJoin = findViewById(R.id.llJoin)
        llJoinTitle = findViewById(R.id.llJoinTitle)
        llTitleParent = findViewById(R.id.llTitleParent)
        flEdit = findViewById(R.id.flEdit)
        flAdminParent = findViewById(R.id.flAdminParent)
        llSendMessage = findViewById(R.id.llSendMessage)
        ivMore = findViewById(R.id.ivMore)

        viewPager = findViewById(R.id.viewpager)
        llCircleTabParent = findViewById(R.id.llCircleTabParent)
        appbarLayout.addOnOffsetChangedListener(this)
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.setOnCheckCanDoRefreshListener(this)
        // Pull-to-refresh reloads only the current page's list, whose parseResult then calls
        // refreshComplete.
        refreshLayout?.setOnRefreshListener {
            refreshData()
        }

        // The member count passed to the member list is 0 until a result has loaded.
        findViewById<View>(R.id.llMemberParent)?.setOnClickListener {
            val circle = (if (isOfficial) currentCircleModel?.circletag else currentCircleModel?.circle)
            CircleMemberActivity.open(
                this,
                circleId,
                circle?.total_member_cnt ?: 0
            )

        }

        tvBack.setOnClickListener {
            finish()
        }
        llJoin?.setOnClickListener {
            joinCircle()
        }
        llJoinTitle?.setOnClickListener {
            joinCircle()
        }

        // Does nothing before data arrives. Official circles and joined user circles go straight
        // to the post editor; otherwise the join dialog is shown, and its callback refreshes the
        // join buttons.
        flEdit.setOnClickListener {
            val circle = if (isOfficial) {
                currentCircleModel?.circletag
            } else {
                currentCircleModel?.circle
            }
            if (circle == null) {
                return@setOnClickListener
            }
            if (isOfficial || (circle.join_flag == true)) {
                PostEditActivity.open(
                    this@CircleDetailActivity,
                    circleId,
                    (if (isOfficial) currentCircleModel?.circletag else currentCircleModel?.circle)?.name
                        ?: "",
                    isOfficial
                )
            } else {
                JoinCircleDialog(this, circle) {
                    updateJoinStatus()
                }.show()
            }
        }
        ivMore?.setOnClickListener { showMoreDialog() }
        // For a loaded user circle, the button acts only once this user has an admin join date; it
        // opens the message editor from the application's current activity.
        llSendMessage?.setOnClickListener { _: View? ->
            if (currentCircleModel?.circle != null && currentCircleModel?.circle?.admin_join_dt.isNullOrEmpty()) {
                return@setOnClickListener
            }
            val activity = MyApplication.getInstance().curActivity
            activity?.let {
                CircleGroupMessageEditActivity.open(
                    it,
                    currentCircleModel?.circle?.id ?: "",
                    currentCircleModel?.circle?.name ?: ""
                )
            }
        }
        viewPager?.adapter = pageAdapter
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                curState = state
            }

            override fun onPageSelected(position: Int) {
                selectTag(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })

        // Each tab child switches the pager to its own index, and the resulting onPageSelected
        // call recolors the tabs.
        llCircleTabParent?.let {

            for (i in 0 until it.childCount) {
                val childAt = it.getChildAt(i)
                childAt.setOnClickListener { viewPager?.currentItem = i }
            }
        }
        initDes()
    }

    /**
     * Only official layouts use an ExpandableTextView here, so user circles return before the
     * cast. The wrap width is the window width less a w_15 margin on each side, collapsed to two
     * lines, and the text stays empty until initHeadData sets it.
     */
    private fun initDes() {
        if (!isOfficial) {
            return
        }
        val tvCircleDes = tvCircleDes as ExpandableTextView
        tvCircleDes.initWidth(
            DeviceUtils.getWindowWidth(MyApplication.getInstance()) - MyApplication.getInstance().resources.getDimensionPixelSize(
                R.dimen.w_15
            ) * 2
        )
        tvCircleDes.maxLines = 2
        tvCircleDes.openSuffix = "展开"
        tvCircleDes.closeSuffix = "收起"
        tvCircleDes.hasAnimation = false
        tvCircleDes.closeInNewLine = true
        tvCircleDes.openSuffixColor = resources.getColor(R.color.bg_main)
        tvCircleDes.closeSuffixColor = resources.getColor(R.color.bg_main)

        tvCircleDes.originalText = ""
    }

    /**
     * Builds the share sheet. For user circles it adds either an apply-for-admin or a resign entry
     * depending on admin_join_dt, plus a leave entry only when joined. The mini-program path picks
     * the topic or details page by the circle's own isOfficial flag. It returns silently before
     * any result has loaded.
     */
    private fun showMoreDialog() {
        val operationItems = ArrayList<CustomIcon>()
        val circle =
            (currentCircleModel?.circle ?: currentCircleModel?.circletag)
                ?: return
        if (!isOfficial) {
            if (circle.admin_join_dt.isNullOrEmpty()) {
                operationItems.add(
                    CustomIcon(
                        "管理员申请",
                        string(R.string.ic_user_gear)
                    ) {
                        RequestAdminActivity.open(this, circle.id ?: "")
                    }
                )
            } else {
                operationItems.add(
                    CustomIcon(
                        "卸任管理员",
                        string(R.string.ic_user_minus)
                    ) {
                        CircleHelper.adminQuit(circle.id ?: "") {
                            MyApplication.getInstance().curActivity?.hideLoading()
                            refreshData()
                        }
                    })
            }

            if (circle.join_flag == true) {
                operationItems.add(
                    CustomIcon(
                        "退出圈子",
                        string(R.string.ic_sign_out)
                    ) {
                        MyApplication.getInstance().curActivity?.showLoading()
                        CircleHelper.quit(circle) {
                            MyApplication.getInstance().curActivity?.hideLoading()
                            refreshData()
                        }
                    }
                )
            }

        }
        val config = ShareConfig(
            title = "分享圈子: " + (circle?.name ?: ""),
            desc = circle?.desc ?: "",
            miniPath = if (circle?.isOfficial == true) "pages/circle_topic/index?id=" + circle?.id else "pages/circle_details/index?id=" + circle?.id,
            imgUrl = circle?.img_url ?: "",
            custom = operationItems
        )
        ShareExDialog(this, config).show()

    }

    /**
     * Restarts loading of the visible page, or page 0 if no pager is set. The first-page request
     * then clears isInitHeadViewData, so the header is refilled too.
     */
    internal fun refreshData() {
        (fragmentList[viewPager?.currentItem ?: 0]).startLoad()
    }

    /**
     * Highlights the tab at position with the main text color and dims the rest; children that are
     * not TextViews are left alone.
     */
    private fun selectTag(position: Int) {
        llCircleTabParent?.let {

            for (i in 0 until it.childCount) {
                val child = it.getChildAt(i)
                if (child !is TextView) {
                    continue
                }
                if (position == i) {
                    child.setTextColor(color(R.color.main_text))
                } else {
                    child.setTextColor(color(R.color.ther_text))

                }

            }
        }
    }

    private fun resetHead(obj: CircleDetailResult) {
        currentCircleModel = obj
        initHeadData()
    }

    /**
     * The header's height serves as the collapse range. With a 600 px head and an offset of -300,
     * the header alpha is 0.5; at -600 it is 0 and the compact title bar is shown. A zero height,
     * before layout, skips both steps rather than divide by zero.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = flHeadContent.height
        val mOffset = verticalOffset.absoluteValue
        if (totalScrollRange != 0) {
            showTitleView(mOffset == totalScrollRange)
            clHeadContent.alpha = 1 - mOffset.toFloat() / totalScrollRange
        }
        this.verticalOffset = verticalOffset
    }

    /**
     * Skips when no circle is loaded or when the header was already filled for this load.
     */
    private fun initHeadData() {
        val circle = if (isOfficial) currentCircleModel?.circletag else currentCircleModel?.circle
        if (circle == null || isInitHeadViewData) {
            return
        }
        if (!circle.img_url.isNullOrEmpty()) {
            sdvImage.setImageURI(circle.img_url)
            sdvTitleIcon.setImageURI(circle.img_url)
        }
        tvCircleName.text = circle.name
        tvTitleGroupName.text = circle.name
        // Official circles use the background color as given, while user circles tint it to 20%
        // alpha. Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (isOfficial) {
            (tvCircleDes as ExpandableTextView).originalText = circle.desc
            circle.bg_color?.let {
                if (it.isNotEmpty()) {
                    val color = Color.parseColor(it)
                    llTitleParent?.setBackgroundColor(color)
                    appbarLayout.setBackgroundColor(color)
                }
            }
        } else {
            tvCircleDes.text = circle.desc
            circle.bg_color?.let {
                if (it.isNotEmpty()) {
                    val colorWithAlpha = ColorUtil.getColorWithAlpha(0.2f, Color.parseColor(it))
                    llTitleParent?.setBackgroundColor(colorWithAlpha)
                    appbarLayout.setBackgroundColor(colorWithAlpha)
                }
            }
        }
        // Old avatars are cleared first so that a refill does not stack duplicates.
        flAdminParent?.removeAllViews()
        updateJoinStatus()
        circle.admin_users?.forEachIndexed { index, author ->
            val sdv = SimpleDraweeView(this)
            val roundingParams = RoundingParams.asCircle()
            roundingParams.setBorder(
                color(R.color.bg_main),
                dimen(R.dimen.w_1)
            )
            sdv.hierarchy.roundingParams = roundingParams
            sdv.background = drawable(R.drawable.bg_circle_bg_main)
            val layoutParams = FrameLayout.LayoutParams(
                dimen(R.dimen.w_16),
                dimen(R.dimen.w_16)
            )
            // Avatars are w_16 circles, each offset by w_11 more than the one before, so they
            // overlap: the third admin (index 2) starts at twice w_11.
            layoutParams.leftMargin = dimen(R.dimen.w_11) * index
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            sdv.layoutParams = layoutParams
            flAdminParent?.addView(sdv)

            if (!author.img_url.isNullOrEmpty()) {
                sdv.setImageURI(author.img_url)
            }

        }

        // Exactly one admin shows that admin's nickname; zero, several, or a null list show a
        // count, for example 3 followed by the admin suffix.
        if (circle.admin_users != null && circle.admin_users?.size == 1) {
            tvUserName?.text = circle.admin_users?.firstOrNull()?.nickname
        } else {
            tvUserName?.text = (circle.admin_users?.size ?: 0).toString() + "位管理员"
        }
        tvMemberCnt?.text = circle.total_member_cnt.toString() + "位馆友"
        // Official circles report post_cnt and user circles report total_post_cnt.
        tvPostCnt?.text = "" + (if (isOfficial) circle.post_cnt else circle.total_post_cnt) + "个讨论"
        isInitHeadViewData = true
        // The send-message button shows only when the user circle has an admin join date; official
        // results have no circle, so for them it stays hidden.
        if (isAdminJoin()) {
            llSendMessage?.visibility = View.VISIBLE
        } else {
            llSendMessage?.visibility = View.GONE
        }


    }


    /**
     * Reads only circle, so it is false for official circles.
     */
    private fun isAdminJoin() = !currentCircleModel?.circle?.admin_join_dt.isNullOrEmpty()

    /**
     * Showing slides the title bar up from half its height while fading it in over 200 ms, and
     * hides the send-message button. Hiding reverses the motion and, at its end, restores that
     * button for admins.
     */
    private fun showTitleView(show: Boolean) {
        if (isShowTitleView == show) {
            return
        }
        isShowTitleView = show
        if (show) {
            llTitleViewParent.visibility = View.VISIBLE
            llSendMessage?.visibility = View.GONE
            llTitleViewParent.alpha = 0f
            llTitleViewParent.translationY = llTitleViewParent.height / 2f
            // The listener is cleared because a ViewPropertyAnimator keeps it across animations; a
            // leftover hide listener would re-show the send-message button at the end of this show
            // animation.
            llTitleViewParent.animate()
                .translationY(0f).alpha(1f)
                .setInterpolator(DecelerateInterpolator())
                .setListener(null)
                .setDuration(200)
                .start()
        } else {
            llTitleViewParent.animate()
                .translationY(llTitleViewParent.height / 2f).alpha(0f)
                .setInterpolator(DecelerateInterpolator())
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(a: Animator?) {
                        super.onAnimationEnd(a)
                        if (isAdminJoin()) {
                            llSendMessage?.visibility = View.VISIBLE
                        }
                    }
                })
                .start()
        }

    }

    /**
     * Only user circles can be joined here. On success the cached model is marked as joined, so
     * the buttons update without a reload.
     */
    private fun joinCircle() {
        val circle = currentCircleModel?.circle ?: return
        showLoading()
        CircleHelper.join(circle) {
            hideLoading()
            if (it) {
                currentCircleModel?.circle?.let { circle ->
                    circle.join_flag = true
                }
                updateJoinStatus()
            }
        }
    }

    /**
     * Both join buttons must be ViewGroups whose first child is an icon and whose second child is
     * a TextView. Official circles return early because they have no join state.
     */
    internal fun updateJoinStatus() {
        val circle = currentCircleModel?.circle
        if (isOfficial || circle == null) return
        val list = mutableListOf<ViewGroup>(llJoin as ViewGroup, llJoinTitle as ViewGroup)
        if (circle.join_flag == true) {
            list.forEach {
                it.getChildAt(0).visibility = View.GONE
                with(it.getChildAt(1) as TextView) {
                    setTextColor(
                        SkinCompatResources.getColor(
                            applicationContext,
                            R.color.ther_text
                        )
                    )
                    text = "已加入"
                }
            }
        } else {
            list.forEach {
                it.getChildAt(0).visibility = View.VISIBLE
                with(it.getChildAt(1) as TextView) {
                    setTextColor(
                        SkinCompatResources.getColor(
                            applicationContext,
                            R.color.main_text
                        )
                    )
                    text = "加入"
                }
            }
        }
    }


    override fun getStatebarId(): Int = R.id.llTitleParent

    override fun isAddStatusBarHeight() = true

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Create or Delete in this circle trigger a pull-refresh of the list. Other events that pass
     * the second test update like state in both adapters, since a post can appear in both lists.
     */
    @Subscribe
    fun onEvent(eventPost: EventPost) {
        if ((eventPost.action == ActionPost.Create || eventPost.action == ActionPost.Delete) &&
            eventPost.circleId == circleId
        ) {
            refreshLayout?.autoRefresh()
        } else if ((eventPost.action in listOf(ActionPost.Like, ActionPost.UnLike) ||
                    eventPost.circleId == circleId)
        ) {
            updateAdapterData(newPost.postAdapter, eventPost)
            updateAdapterData(hotPost.postAdapter, eventPost)
        }
    }

    /**
     * Like sets fav_flag and adds one. Any other action clears fav_flag and subtracts one without
     * going below zero, so a count of 0 stays 0. Each matching post triggers a full
     * notifyDataSetChanged.
     */
    private fun updateAdapterData(adapter: CirclePostAdapter, eventPost: EventPost) {
        for (data in adapter.datas) {
            if (data.id == eventPost.postId) {
                if (eventPost.action == ActionPost.Like) {
                    data.fav_flag = (eventPost.action == ActionPost.Like)
                    data.fav_cnt = data.fav_cnt + 1
                } else {
                    if (data != null) {
                        data.fav_flag = (eventPost.action == ActionPost.Like)
                    }
                    if (data.fav_cnt > 0) {
                        data.fav_cnt = data.fav_cnt - 1
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Pull-to-refresh may start only when the app bar is fully expanded, so a downward scroll that
     * re-expands the header is not taken as a refresh gesture.
     */
    override fun onCheckCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
        return verticalOffset == 0
    }
}
