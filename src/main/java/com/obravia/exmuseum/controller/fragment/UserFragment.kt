/*
 * Shows a user's profile screen: the signed-in user's own page when userId is null or empty, and
 * another user's page otherwise. Once a signed-in view exists, onViewCreated configures the
 * mode-specific views and click handlers, then fetches the profile into userInfoResult, which the
 * header, follow button, share dialog and navigation handlers all read. A two-page ViewPager holds
 * a stories list and a circle-posts list; each page is inflated on demand, recorded in
 * pageChildView, and filled through loadStory or loadPost, whose stored Call blocks overlapping
 * requests. After the fragment is stopped, the next onResume reloads the profile and both lists.
 */
package com.obravia.exmuseum.controller.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.BaseActivity
import com.obravia.exmuseum.controller.activity.ChatActivity
import com.obravia.exmuseum.controller.activity.FansActivity
import com.obravia.exmuseum.controller.activity.FavLogLikeActivity
import com.obravia.exmuseum.controller.activity.FocusActivity
import com.obravia.exmuseum.controller.activity.GiftRankingActivity
import com.obravia.exmuseum.controller.activity.MedalActivity
import com.obravia.exmuseum.controller.activity.MyFavActivity
import com.obravia.exmuseum.controller.activity.PhotoViewActivity
import com.obravia.exmuseum.controller.activity.ReportedActivity
import com.obravia.exmuseum.controller.activity.SettingActivity
import com.obravia.exmuseum.controller.activity.TaskManagerActivity
import com.obravia.exmuseum.controller.activity.UserInfoActivity
import com.obravia.exmuseum.controller.activity.UserInitActivity
import com.obravia.exmuseum.controller.activity.UserTagActivity
import com.obravia.exmuseum.controller.activity.VisitorActivity
import com.obravia.exmuseum.controller.adapter.CirclePostAdapter
import com.obravia.exmuseum.controller.adapter.UserStoryAdapter
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.dialog.ShareConfig
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.UserCirclePostListResult
import com.obravia.exmuseum.model.result.ArchiveListResult
import com.obravia.exmuseum.model.result.UserInfoResult
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ExpandableTextView
import com.obravia.exmuseum.util.FocusHelper
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.JSONUtil
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.SexHelper
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import okhttp3.Call

/**
 * Nearly every branch below keys on userId being null or empty to choose between own-profile and
 * other-user behaviour.
 */
class UserFragment : BaseFragment<BaseActivity>() {
    /**
     * Set by getInstance before the fragment is shown; most checks use isNullOrEmpty, so an empty
     * string also means the own profile.
     */
    var userId: String? = null
    /**
     * Last profile returned by refreshUserInfo; it stays null until the first success, and the
     * click handlers return early or fall back to empty text while it is null.
     */
    var userInfoResult: UserInfoResult? = null

    companion object {
        @JvmStatic
        fun getInstance(userId: String? = null): UserFragment {
            val fragment = UserFragment()
            fragment.userId = userId
            return fragment
        }
    }

    /**
     * Both adapters are built once with the application context and outlive the page views, so
     * each refresh clears and refills these same instances.
     */
    val storyAdapter = UserStoryAdapter(MyApplication.getInstance(), ArrayList())
    val postAdapter = CirclePostAdapter(MyApplication.getInstance(), ArrayList())

    /**
     * When nobody is signed in, no view is set up and no listener is attached, so the layout stays
     * in its default state. Runs once the view is the fragment's (BaseFragment calls init() before
     * that, and the views below are looked up through requireView()).
     */
    override fun init() {}

    /**
     * When nobody is signed in, neither call runs, so no page is inflated and no request is sent.
     */
    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (MyApplication.isLogined()) {
            initView()
            initEvent()
        }
    }

    override fun getStatebarId(): Int {
        return R.id.llHeadContent
    }

    override fun isAddStatusBarHeight(): Boolean {
        return true
    }

    override fun isAddStatusBarPadding(): Boolean {
        return false
    }

    override fun getStatebarView(): ViewGroup? {
        // The non-null cast throws if flMask is missing from the root view or is not a
        // FrameLayout.
        return rootView.findViewById<View>(R.id.flMask) as FrameLayout
    }

    /**
     * Set in onStop and consumed in onResume, so only a return from another screen triggers a
     * reload, not the first resume.
     */
    private var pageBack = false

    override fun onResume() {
        super.onResume()
        // Example: tapping the fans count starts FansActivity, onStop sets the flag, and coming
        // back reloads the profile and both lists, then clears the flag.
        if (pageBack) {
            refreshAllData()
        }
        pageBack = false
    }

    override fun onStop() {
        super.onStop()
        pageBack = true
    }

    /**
     * Listeners are attached in both modes, even to views initView hides, so each handler checks
     * the profile or mode itself.
     */
    private fun initEvent() {
        requireView().findViewById<View>(R.id.llMedal).setOnClickListener { openMedal() }
        requireView().findViewById<View>(R.id.flAddTag).setOnClickListener { openAddTag() }
        requireView().findViewById<View>(R.id.ivHead).setOnClickListener { openHeadView() }
        requireView().findViewById<View>(R.id.ivEdit).setOnClickListener { goSetting() }
        requireView().findViewById<View>(R.id.llFocus).setOnClickListener { openFocus() }
        requireView().findViewById<View>(R.id.llFans).setOnClickListener { openFans() }
        requireView().findViewById<View>(R.id.llGift).setOnClickListener { openGift() }
        requireView().findViewById<View>(R.id.llTask).setOnClickListener { openTask() }
        requireView().findViewById<View>(R.id.llProfileLike).setOnClickListener { openProfile() }
        requireView().findViewById<View>(R.id.tvStory).setOnClickListener { setCurrentPage(0) }
        requireView().findViewById<View>(R.id.tvDynamic).setOnClickListener { setCurrentPage(1) }
        requireView().findViewById<View>(R.id.tvEditUserInfo).setOnClickListener { openEditUserInfo() }
        requireView().findViewById<View>(R.id.llFocusButton).setOnClickListener { follow() }
        requireView().findViewById<View>(R.id.tvSendMessage).setOnClickListener { send() }
        requireView().findViewById<View>(R.id.clLike).setOnClickListener { goFavLog() }
        requireView().findViewById<View>(R.id.ivBack).setOnClickListener { requireActivity().finish() }
        requireView().findViewById<View>(R.id.clVisitor).setOnClickListener { startActivity(Intent(requireActivity(), VisitorActivity::class.java)) }
        requireView().findViewById<View>(R.id.ivMore).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The second ShareConfig argument is a report action only when another user's page
                // is shown and null on the own page; the text and image come from the latest
                // profile, with empty desc and image when none is loaded.
                ShareExDialog(requireActivity() as BaseActivity,
                        ShareConfig(true,
                                takeIf { !userId.isNullOrEmpty() }?.let {
                                    {
                                        ReportedActivity.open("3", userId)
                                    }
                                },
                                settingTitle = "用户设置",
                                title = "分享用户 ${userInfoResult?.user_info?.nickname} 的主页",
                                desc = userInfoResult?.user_info?.desc ?: "",
                                imgUrl = userInfoResult?.user_info?.img_url ?: "",
                                miniPath = "pages/my/index?id=${userInfoResult?.user_info?.user_id}")).show()
            }

        })
    }

    /**
     * Opens the liked-items log; the nickname is sent only for another user, and an empty name is
     * sent for the own page.
     */
    private fun goFavLog() {
        startActivity(Intent(activity, FavLogLikeActivity::class.java).apply {
            putExtra("user_id", userId)
            putExtra("user_name", if (userId.isNullOrEmpty()) "" else userInfoResult?.user_info?.nickname ?: "")
        })
    }

    /**
     * Chat needs a signed-in user and a loaded profile; if the user is not followed (or user_info
     * is missing), a dialog offers to follow instead, and a successful follow only updates the
     * button without opening the chat.
     */
    private fun send() {
        if (!MyApplication.getInstance().isLogin) return
        if (userInfoResult == null) return
        if (userInfoResult!!.user_info == null || !userInfoResult!!.user_info!!.isFollow_flag) {
            CommonDialog(activity)
                    .setTitleVisibility(View.GONE)
                    .setDialogTitle(requireActivity().resources.getString(R.string.open_chat_title))
                    .setContent(requireActivity().resources.getString(R.string.open_chat_content))
                    .setConfirmText("关注")
                    .setOnConfirmListener {
                        follow()
                    }
                    .show()
            return
        }

        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra("extra_user_id", userInfoResult!!.user_info!!.user_id)
        intent.putExtra("extra_user_name", userInfoResult!!.user_info!!.nickname)
        // The chat is started from the application's current activity rather than from this
        // fragment.
        MyApplication.getInstance().curActivity.startActivity(intent)
    }

    /**
     * Toggles following for the shown user; it does nothing until the profile is loaded or when
     * userId is null, as on the own page. Only on success is the local flag flipped and the button
     * redrawn; follower counts are not changed.
     */
    private fun follow() {
        if (userInfoResult == null || userInfoResult!!.user_info == null || userId == null) return

        val user = userInfoResult!!.user_info!!
        if (user.isFollow_flag) {
            FocusHelper.unFollow(userId!!) { success ->
                if (success) {
                    user.isFollow_flag = false
                    updateStatus()
                }
            }
        } else {
            FocusHelper.follow(userId!!) { success ->
                if (success) {
                    user.isFollow_flag = true
                    updateStatus()
                }
            }
        }
    }

    /**
     * Draws the follow button from isFollow_flag, with a grey background and hidden plus icon when
     * followed and the main selector otherwise; it runs after header data is set for other users
     * and after each follow toggle.
     */
    private fun updateStatus() {
        if (userInfoResult == null || userInfoResult!!.user_info == null) return
        val user = userInfoResult!!.user_info!!
        if (user.isFollow_flag) {
            requireView().findViewById<LinearLayout>(R.id.llFocusButton).setBackgroundResource(R.drawable.bg_180_f4f4f4)
            requireView().findViewById<View>(R.id.ifAdd).visibility = View.GONE
            (requireView().findViewById<View>(R.id.tvFocus) as TextView).text = "已关注"
        } else {
            requireView().findViewById<LinearLayout>(R.id.llFocusButton).setBackgroundResource(R.drawable.bg_180_ex_main_selector)
            requireView().findViewById<View>(R.id.ifAdd).visibility = View.VISIBLE
            (requireView().findViewById<View>(R.id.tvFocus) as TextView).text = "关注"
        }
    }

    /**
     * Opens profile editing with the extra_is_can_back flag set to true.
     */
    private fun openEditUserInfo() {
        val intent = Intent(requireActivity(), UserInfoActivity::class.java)
        intent.putExtra("extra_is_can_back", true)
        startActivity(intent)
    }

    /**
     * Medals open only on the own page and only after the profile has loaded.
     */
    private fun openMedal() {
        if (userInfoResult == null || userInfoResult!!.user_info == null) return
        if (!userId.isNullOrEmpty()) return
        MedalActivity.open(requireActivity(), userInfoResult!!.user_info)
    }

    private fun openAddTag() {
        UserTagActivity.open(false)
    }

    /**
     * Does nothing without an avatar URL; the single URL is passed under the "paths" extra.
     */
    private fun openHeadView() {
        if (TextUtils.isEmpty(userInfoResult?.user_info?.img_url)) return
        val intent = Intent(activity, PhotoViewActivity::class.java)
        intent.putExtra("paths", userInfoResult?.user_info?.img_url)
        startActivity(intent)
    }

    private fun goSetting() {
        val intent = Intent(activity, SettingActivity::class.java)
        startActivity(intent)
    }

    private fun openFocus() {
        // This local value shadows the userId field: the own id on the own page and the viewed id
        // otherwise.
        val userId = getUserId()
        val intent = Intent(context, FocusActivity::class.java)
        intent.putExtra("extra_user_id", userId)
        intent.putExtra("extra_nickname", userInfoResult?.user_info?.nickname)
        startActivity(intent)
    }

    // 如果是自己的用户主页，则返回当前登录用户id；否则返回该用户的id
    @JvmName("pageUserId")
    private fun getUserId(): String {
        // @JvmName gives this function a different JVM name because the userId property already
        // generates a getUserId() getter; the own id is read from the application's user_2 object.
        return if (userId.isNullOrEmpty())
            MyApplication.getInstance().user_2.user_id
        else
            userId!!
    }

    private fun openFans() {
        val userId = getUserId()
        val intent = Intent(context, FansActivity::class.java)
        intent.putExtra("extra_user_id", userId)
        intent.putExtra("extra_nickname", userInfoResult?.user_info?.nickname)
        // Started through the host context, which must be attached because of the non-null
        // assertion.
        context!!.startActivity(intent)
    }

    private fun openGift() {
        startActivity(Intent(this.context, GiftRankingActivity::class.java))
    }

    private fun openTask() {
        startActivity(Intent(this.context, TaskManagerActivity::class.java))
    }

    private fun openProfile() {
        startActivity(Intent(this.context, MyFavActivity::class.java))
    }

    /**
     * Moves the pager and recolours the tab titles at once; onPageSelected recolours them again
     * when the page actually changes.
     */
    private fun setCurrentPage(index: Int) {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.currentItem = index
        updateTag(index)
    }

    /**
     * Every child of llTagParent must be a TextView, with child i standing for page i; for
     * example, index 1 with two children gives child 0 the four_text colour and child 1 the
     * main_text colour.
     */
    private fun updateTag(index: Int) {
        val parent = requireView().findViewById<LinearLayout>(R.id.llTagParent)
        var i = 0
        val size = parent.childCount
        while (i < size) {
            (parent.getChildAt(i) as TextView).setTextColor(color(if (index == i) R.color.main_text else R.color.four_text))
            i++
        }
    }

    /**
     * Configures the views for the current mode, sets the story adapter's edit mode, attaches the
     * pager, prepares the intro, and then requests the profile.
     */
    private fun initView() {
        if (userId.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvEditUserInfo).visibility = View.VISIBLE
            requireView().findViewById<IconFontView>(R.id.ivEdit).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llCategoryTitle).visibility = View.VISIBLE
            requireView().findViewById<IconFontView>(R.id.ivBack).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llOther).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.flAddTag).visibility = View.VISIBLE
            storyAdapter.setEdit(true)
        } else {
            requireView().findViewById<TextView>(R.id.tvEditUserInfo).visibility = View.GONE
            requireView().findViewById<IconFontView>(R.id.ivEdit).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llCategoryTitle).visibility = View.GONE
            requireView().findViewById<IconFontView>(R.id.ivBack).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llOther).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.flAddTag).visibility = View.GONE
            storyAdapter.setEdit(false)
        }
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        // The pager creates its pages from this adapter, and each creation starts that page's
        // first list load.
        viewPager.adapter = UserViewPagerAdapter()

        requireView().findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                updateTag(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Configured before the profile request so that setHeadViewData only has to supply the
        // text.
        initIntro()

        refreshUserInfo()
    }

    private fun initIntro() {
        val windowWidth = DeviceUtils.getWindowWidth(MyApplication.getInstance())
        // The intro is laid out at the window width minus twice the w_15 dimension; for example, a
        // 1080 px window with w_15 of 45 px gives 990 px.
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).initWidth(windowWidth - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_15) * 2)
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).maxLines = 3
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setOpenSuffix("展开")
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setCloseSuffix("收起")
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setHasAnimation(false)
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setCloseInNewLine(true)
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setOpenSuffixColor(resources.getColor(R.color.circle_color))
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setCloseSuffixColor(resources.getColor(R.color.circle_color))
        // Stays empty until the profile arrives.
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setOriginalText("")
    }

    /**
     * The list refreshes act only on pages the pager has already created; others are loaded when
     * they are first created.
     */
    fun refreshAllData() {
        refreshUserInfo()
        refreshFileList()
        refreshPostList()
    }

    private fun refreshUserInfo() {
        // The own profile comes from the fixed homepage path and any other user's from
        // URLConfig.userPage.
        HttpDataHelper.autoRequestGet(if (userId.isNullOrEmpty()) URLConfig.HOST + "api/user/homepage/" else URLConfig.userPage(userId), null, UserInfoResult::class.java, object : HttpDataHelper.OnAutoRequestListener<UserInfoResult> {
            override fun onRequestSuccess(obj: UserInfoResult, response: Response) {
                userInfoResult = obj
                // The nickname of whichever profile was loaded is committed synchronously,
                // including another user's; a missing user_info throws here.
                SPUtil.getEditor().putString("nickname", obj.user_info!!.nickname).commit()
                if (userId.isNullOrEmpty()) {
                    // Only the own profile is stored as the application's user.
                    MyApplication.getInstance().setUserInfo(obj)
                }
                // 资料不完整时跳转到初始化页面
                if (userId.isNullOrEmpty() && (TextUtils.isEmpty(obj.user_info!!.gender) || TextUtils.isEmpty(obj.user_info!!.nickname) || TextUtils.isEmpty(obj.user_info!!.constellation))) {
                    // When the activity is still running, it is replaced by UserInitActivity and
                    // the header is not filled; if the activity is already finishing, execution
                    // falls through to setHeadViewData.
                    if ((activity != null) && !activity!!.isFinishing) {
                        startActivity(Intent(activity, UserInitActivity::class.java))
                        activity!!.finish()
                        return
                    }
                }
                setHeadViewData()
            }

            override fun onRequestFailure(response: Response) {
                // The server message is shown before any recovery is tried.
                ToastUtils.show(MyApplication.getInstance(), response.desc)
                // A failed response may still carry a user_info body. If the own profile is
                // incomplete, it is stored as the app's user and editing is opened in place of
                // this screen.
                val userInfoResult = JSONUtil.fromJson(response.content, UserInfoResult::class.java)
                if (userId.isNullOrEmpty() && userInfoResult?.user_info != null && (TextUtils.isEmpty(userInfoResult.user_info!!.gender) || TextUtils.isEmpty(userInfoResult.user_info!!.nickname) || TextUtils.isEmpty(userInfoResult.user_info!!.constellation))
                        && activity != null && !activity!!.isFinishing) {
                    MyApplication.getInstance().setUserInfo(userInfoResult)
                    startActivity(Intent(activity, UserInfoActivity::class.java))
                    activity!!.finish()
                }
            }
        })
    }

    /**
     * Requires user_info to be non-null because every field access uses a non-null assertion. It
     * fills the header and counts, shows the visitor block only on the own page, caches the user
     * and clears is_first in SharedPreferences, rebuilds the tags, and updates the follow button
     * only for other users.
     */
    private fun setHeadViewData() {
        if (userInfoResult == null) return
        requireView().findViewById<TextView>(R.id.tvNickname).text = userInfoResult!!.user_info!!.nickname
        requireView().findViewById<TextView>(R.id.tvConstellation).text = userInfoResult!!.user_info!!.constellation
        SexHelper.setSexImage(requireView().findViewById(R.id.ivSex), userInfoResult!!.user_info!!.gender)
        requireView().findViewById<ExpandableTextView>(R.id.tvIntro).setOriginalText(if (TextUtils.isEmpty(userInfoResult!!.user_info!!.desc)) "听说有简介的人都是小天使" else userInfoResult!!.user_info!!.desc)
        ImageUtil.setHeadImage(requireView().findViewById(R.id.ivHead), userInfoResult!!.user_info!!.img_url, userInfoResult!!.user_info!!.constellation)
        requireView().findViewById<TextView>(R.id.tvFocuseNum).text = userInfoResult!!.user_info!!.follow_cnt.toString()
        requireView().findViewById<TextView>(R.id.tvFansNum).text = userInfoResult!!.user_info!!.fans_cnt.toString()
        // The collection, visitor and medal counts come from the result object, not from
        // user_info.
        requireView().findViewById<TextView>(R.id.tvCollectionNum).text = userInfoResult!!.recv_fav_cnt.toString()
        requireView().findViewById<TextView>(R.id.tvVisitorNum).text = userInfoResult!!.visit_cnt.toString()
        if (userId.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.clVisitor).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.clVisitor).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tvMedal).text = userInfoResult!!.medal_cnt.toString() + "个徽章"
        // The background is replaced only when a URL is present, so an earlier image stays
        // otherwise.
        if (!TextUtils.isEmpty(userInfoResult!!.user_info!!.bg_img)) {
            requireView().findViewById<SimpleDraweeView>(R.id.ivBackgroup).setImageURI(Uri.parse(userInfoResult!!.user_info!!.bg_img))
        }
        // Saved asynchronously with apply, unlike the synchronous commit used for the nickname.
        SPUtil.getSP().edit()
                .putString("KEY_USER_JSON", JSONUtil.getGson().toJson(userInfoResult!!.user_info))
                .putBoolean("is_first", false).apply()

        // This calls the UserInfoResult overload, which rebuilds the tag chips, not the tab-colour
        // overload that takes an index.
        updateTag(userInfoResult)

        if (userId.isNullOrEmpty()) {
            return
        }
        updateStatus()
    }

    /**
     * Clears existing chips first so repeated refreshes do not add duplicates; a null result or
     * label list leaves the row empty.
     */
    private fun updateTag(obj: UserInfoResult?) {
        requireView().findViewById<LinearLayout>(R.id.llTags).removeAllViews()
        if (obj == null || obj.label_list == null) return

        val datas = obj.label_list
        for (data in datas) {
            // Inflated with llTags as parent so layout params apply, but not attached until the
            // addView call below.
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_user_tag_me, requireView().findViewById(R.id.llTags), false) as TextView
            view.text = data.name
            requireView().findViewById<LinearLayout>(R.id.llTags).addView(view)
        }
    }

    /**
     * Maps page index to its inflated view; filled by instantiateItem, and the refresh functions
     * skip any index not present.
     */
    private val pageChildView = SparseArray<View?>()
    /**
     * Each Call is non-null while its request is in flight; loadStory and loadPost return at once
     * in that state, and both callbacks reset it.
     */
    private var callStory: Call? = null
    private var callPost: Call? = null

    private fun refreshFileList() {
        // Runs on the page view so that findViewById looks inside that page only.
        pageChildView[0]?.run {
            val recyclerView = findViewById<ExRecyclerView>(R.id.recyclerView)
            val llEmpty = findViewById<View>(R.id.llEmpty)

            // If a story request is already in flight, loadStory returns without calling the
            // lambda, so this pass leaves the empty view and load-more listener as they were.
            storyAdapter.datas?.clear()
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = storyAdapter

            // The load-more listener is attached only after the first load finishes, whether it
            // succeeds or fails.
            loadStory(isLoadMore = false) {
                llEmpty.visibility = if (storyAdapter.datas.isEmpty()) View.VISIBLE else View.GONE
                recyclerView.setOnLoadMoreListener(object : ExRecyclerView.OnLoadMoreListener {
                    override fun onLoadMore() {
                        loadStory(isLoadMore = true) {}
                    }
                })
            }
        }
    }

    private fun refreshPostList() {
        pageChildView[1]?.run {
            val recyclerView = findViewById<ExRecyclerView>(R.id.recyclerView)
            val llEmpty = findViewById<View>(R.id.llEmpty)

            // Same flow as the story page, using postAdapter and loadPost.
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = postAdapter
            postAdapter.datas?.clear()

            loadPost(isLoadMore = false) {
                llEmpty.visibility = if (postAdapter.datas.isEmpty()) View.VISIBLE else View.GONE

                recyclerView.setOnLoadMoreListener(object : ExRecyclerView.OnLoadMoreListener {
                    override fun onLoadMore() {
                        loadPost(isLoadMore = true) {}
                    }
                })
            }
        }
    }

    /**
     * Two pages share one layout: position 0 is the stories list and position 1 is the posts list.
     */
    inner class UserViewPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return 2
        }


        /**
         * Each page's key object is the view itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val childView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_user_page, container, false)
            container.addView(childView)
            // SparseArray.append with an index already present replaces the stored view, so a
            // re-created page takes the place of the old one.
            pageChildView.append(position, childView)
            if (position == 0) {
                refreshFileList()
            } else {
                refreshPostList()
            }
            return childView
        }


        /**
         * Only detaches the view; the entry in pageChildView stays.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            if (obj is View)
                container.removeView(obj)
        }

    }

    /**
     * Pages by cursor: a load-more sends "before" set to the id of the adapter's last item, while
     * a refresh clears the list synchronously before the request. On success, data is appended or
     * replaced (null collections count as empty); on failure, the data is left unchanged.
     * callStory is cleared only after loadFinish, so a load started inside loadFinish is ignored.
     */
    internal fun loadStory(isLoadMore: Boolean, loadFinish: () -> Unit) {
        if (callStory != null) {
            return
        }

        val map = HashMap<String, String>()
        if (isLoadMore) {
            val lastIf = storyAdapter.lastObj
            // Example: if the last loaded story has id "42", the next request asks for items
            // before "42"; with no last item, the value is an empty string.
            map["before"] = lastIf?.id ?: ""
        } else {
            storyAdapter.datas!!.clear()
        }

        // The own page reads URLConfig.MY_COLLECTIONS and another user's page reads
        // sharedList(userId); the returned Call marks the request as in flight.
        callStory = HttpDataHelper.autoRequestGet(if (userId.isNullOrEmpty()) URLConfig.MY_COLLECTIONS else URLConfig.sharedList(userId), map, ArchiveListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<ArchiveListResult> {
            override fun onRequestSuccess(obj: ArchiveListResult?, response: Response) {
                if (isLoadMore) {
                    storyAdapter.addData(obj?.collections ?: listOf())
                } else {
                    storyAdapter.setDatas(obj?.collections ?: listOf())
                }
                storyAdapter.notifyDataSetChanged()
                loadFinish()
                callStory = null
            }

            override fun onRequestFailure(response: Response) {
                loadFinish()
                callStory = null
            }

        })
    }

    /**
     * Same pattern as loadStory for circle posts: a "before" cursor from the last post, a clear on
     * refresh, posts appended or replaced on success, and the guard cleared after loadFinish.
     */
    internal fun loadPost(isLoadMore: Boolean, loadFinish: () -> Unit) {
        if (callPost != null) {
            return
        }
        val map = HashMap<String, String>()
        if (isLoadMore) {
            val lastIf = postAdapter.lastObj
            map["before"] = lastIf?.id ?: ""
        } else {
            postAdapter.datas!!.clear()
        }

        // The own page reads MY_CIRCLE_COLLECTIONS and another user's page reads
        // circlePostsList(userId).
        callPost = HttpDataHelper.autoRequestGet(if (userId.isNullOrEmpty()) URLConfig.MY_CIRCLE_COLLECTIONS else URLConfig.circlePostsList(userId), map, UserCirclePostListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<UserCirclePostListResult> {

            override fun onRequestFailure(response: Response) {
                loadFinish()
                callPost = null
            }

            override fun onRequestSuccess(obj: UserCirclePostListResult?, response: Response) {
                if (isLoadMore) {
                    postAdapter.addData(obj?.posts ?: listOf())
                } else {
                    postAdapter.setDatas(obj?.posts ?: listOf())
                }
                postAdapter.notifyDataSetChanged()
                loadFinish()
                callPost = null
            }
        })
    }

    /**
     * The layout must contain every id looked up above, including llHeadContent, flMask,
     * viewPager, llTagParent and llTags.
     */
    override fun getContentLayout(): Int = R.layout.fragment_user
}
