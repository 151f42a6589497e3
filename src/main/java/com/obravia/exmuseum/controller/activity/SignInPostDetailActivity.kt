/*
 * Shows one sign-in post in detail: the author header, body text, image grid, gift strip, like
 * button, and a two-page pager that holds comments on page 0 and the like log on page 1. onCreate
 * reads the post id and calls refreshPostInfo, which fetches the post into postResult and
 * separately fetches the gift list. initViewData and updateFavStatus then render from postResult.
 * The pager adapter builds each page lazily and stores the comment loader and the like-list
 * refresh layout in fields, so later actions such as sending a comment or toggling a like can
 * reach those pages. Pull-to-refresh on both pages is allowed only while the app bar is fully
 * expanded.
 */
package com.obravia.exmuseum.controller.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.FavLogAdapter
import com.obravia.exmuseum.controller.dialog.AddCommentDialog
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.controller.fragment.GiftAPangDialog
import com.obravia.exmuseum.controller.fragment.GiftListDialogFragment
import com.obravia.exmuseum.controller.fragment.GiftSendDialogFragment
import com.obravia.exmuseum.controller.list.CommentLoader
import com.obravia.exmuseum.ext.publisherTime
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.data.PostDetailResult
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.model.result.FavLog
import com.obravia.exmuseum.model.result.FavLogResult
import com.obravia.exmuseum.model.result.GiftListResult
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.Comment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.RefreshLayout

import com.obravia.exmuseum.controller.list.CommentState

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_post_detail_sign_in.*

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

import skin.support.content.res.SkinCompatResources

/**
 * Also acts as the app-bar offset listener and as the refresh gate for both pager pages, so both
 * pages read the one verticalOffset value.
 */
class SignInPostDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener, RefreshLayout.OnCheckCanDoRefreshListener {

    companion object {
       private const val EXTRA_POST_ID = "extra_post_id"

        /**
         * Starts this screen for one post. The id travels as an intent extra, and onCreate closes
         * the screen again if the id is missing or empty.
         */
        fun open(activity: Activity, extraPostId: String) {
            val intent = Intent(activity, SignInPostDetailActivity::class.java)
            intent.putExtra(EXTRA_POST_ID, extraPostId)
            activity.startActivity(intent)
        }
    }

    /**
     * Only this class can set this value, and onCreate sets it once before any request URL is
     * built from it.
     */
    var postId: String = ""
        private set
    /**
     * Stays null until the comment page has been instantiated by the pager, and is replaced each
     * time that page is built again.
     */
    private var commentLoader: CommentLoader? = null
    /**
     * Holds the last post loaded by refreshPostInfo, or null before the first load or after a
     * response with no post. Like toggles change its counters in place.
     */
    var postResult: CirclePost? = null

    /**
     * Read once, when the activity is constructed, and used only to size the cells of a
     * multi-image grid.
     */
    private val screenWith: Int = DeviceUtils.getWindowWidth(MyApplication.getInstance())

    private var postViewPagerAdapter: PostViewPagerAdapter? = null
    /**
     * The running like-log request. requestFav treats a non-null, uncancelled call as "busy" and
     * resets the field to null when the request finishes.
     */
    private var favCall: Call? = null
    /**
     * Set only once the like page exists. A like toggle uses it to reload the like log, and skips
     * that reload if the page was never built.
     */
    private var favRefreshLayout: RefreshLayout? = null
    private var verticalOffset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail_sign_in)

        // A missing extra and an empty string are treated the same way: both show a toast and end
        // the activity before any view is wired.
        postId = intent?.getStringExtra(EXTRA_POST_ID) ?: ""
        if (postId.isEmpty()) {
            ToastUtils.show(this, "不存在该条动态")
            finish()
            return
        }

        // The network request starts before initView runs. Its callbacks arrive later, so the
        // views it touches are already laid out by setContentView.
        refreshPostInfo()

        tvBack.setOnClickListener { finish() }

        initView()
    }

    private fun initView() {
        postViewPagerAdapter = PostViewPagerAdapter()
        viewPager.adapter = postViewPagerAdapter
        // Only page selection matters here. It recolours the page tabs so the current page's label
        // stands out.
        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(position: Int) {
                updatePageText(position)
            }
        })

        appbarLayout.addOnOffsetChangedListener(this)
        tvComment.setOnClickListener {
            showCommentDialog()
        }
        ifvMore.setOnClickListener {
            // The share dialog opens only after a post has loaded. Until then, tapping does
            // nothing.
            if( postResult != null) {
                ShareExDialog(this).show()
            }
        }
        // 滚动到评论区域
        tvCommentNum.setOnClickListener {
            viewPager.currentItem = 0
        }
        // 滚动到赞区域
        tvLikeNum.setOnClickListener {
            viewPager.currentItem = 1
        }
        //礼物列表
        llGiftParent.setOnClickListener {
            // The gift count passed in falls back to 0 before the post loads. The trailing lambda
            // lets the list dialog open the send dialog.
            GiftListDialogFragment(URLConfig.recordlabelGifts(postId), postResult?.gift_cnt
                    ?: 0) {
                showSendDialog()
            }.show(supportFragmentManager, "gift")
        }
        //礼物发送
        tvGiftSend.setOnClickListener {
            showSendDialog()
        }
        //点赞
        flFav.setOnClickListener {
            // A null postResult counts as "not liked", so tapping before the load finishes sends a
            // like request.
            if (postResult != null && postResult!!.fav_flag) {
                HttpDataHelper.requsetPost(URLConfig.tagUnFavPost(postId), null, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        toast(response.desc)
                        // The server's message is shown on both success and failure, but local
                        // state changes only on success.
                        if (!response.isSuccessful) return
                        postResult?.fav_flag = false
                        if(postResult != null) {
                            // Lowers the cached count without a reload, for example 5 becomes 4.
                            // The ?: 1 default is never used, because the enclosing null check
                            // comes first.
                            postResult?.fav_cnt = (postResult?.fav_cnt ?: 1) - 1
                        }
                        updateFavStatus()
                        // Reloads the like log so the user's entry disappears from page 1, if that
                        // page exists.
                        if (favRefreshLayout != null) favRefreshLayout?.autoRefresh()

                        // Tells other screens about the change twice: once as a post action tied
                        // to the post's label id, which is empty if there is no label, and once as
                        // a like event.
                        EventBus.getDefault().post(EventPost(ActionPost.UnLike, postResult?.label?.id ?: "", postId))
                        EventBus.getDefault().post(EventFav(postId, EventFavType.POST, EventFavAction.UN_FAV))
                    }
                })
            } else {
                HttpDataHelper.requsetPost(URLConfig.tagFavPost(postId), null, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        toast(response.desc)
                        if (!response.isSuccessful) return
                        postResult?.fav_flag = true
                        if(postResult != null) {
                            // Raises the cached count by one, for example 5 becomes 6, so the
                            // counter updates before any server refresh.
                            postResult?.fav_cnt = (postResult?.fav_cnt ?: 0) + 1
                        }
                        updateFavStatus()

                        if (favRefreshLayout != null) favRefreshLayout?.autoRefresh()
                        EventBus.getDefault().post(EventPost(ActionPost.Like, postResult?.label?.id ?: "", postId))
                        EventBus.getDefault().post(EventFav(postId, EventFavType.POST, EventFavAction.FAV))
                    }
                })
            }
        }
    }

    /**
     * After a gift is sent, reloads the whole post so the gift count and gift strip update, then
     * shows a second dialog built from the callback's value.
     */
    fun showSendDialog() {
        GiftSendDialogFragment(URLConfig.sendSignInPostGift(postId)) {
            refreshPostInfo()
            GiftAPangDialog(this, it).show()
        }.show(supportFragmentManager, "gift_send")
    }

    private fun initGiftUserList() {
        // Hides every slot first. This stops slots left over from an earlier call showing stale
        // gifts when the new list is shorter.
        for (index in 0 until llGiftImageParent.childCount) {
            val childView = llGiftImageParent.getChildAt(index)
            childView.visibility = View.GONE
        }

        HttpDataHelper.autoRequestGet(URLConfig.recordlabelGifts(postId), null,
                GiftListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<GiftListResult> {
            override fun onRequestFailure(response: Response?) {
            }

            override fun onRequestSuccess(obj: GiftListResult?, response: Response?) {
                obj?.let {
                    // Whether the strip is shown depends on the full gifts list. The image slots
                    // are filled from the separate latest_3_gifts list.
                    if (!it.gifts.isNullOrEmpty()) {
                        it.latest_3_gifts?.let { giftList ->
                            for ((inx, item) in giftList.withIndex()) {
                                // Fills at most three slots. Each slot is assumed to be a
                                // ViewGroup with the image view at child 0 and the count text at
                                // child 1.
                                if (inx < 3) {
                                    val childLayout = llGiftImageParent.getChildAt(inx) as ViewGroup
                                    val sdvGiftUser = childLayout.getChildAt(0) as SimpleDraweeView
                                    val tvCount = childLayout.getChildAt(1) as TextView
                                    val url = item.gift?.img_url
                                    if (url != null && url.isNotEmpty()) {
                                        sdvGiftUser.setImageURI(url)
                                    }
                                    // The count badge appears only for repeated gifts. For
                                    // example, 1 shows no badge, 5 shows "5" and 150 shows "99+".
                                    if (item.count > 1) {
                                        tvCount.visibility = View.VISIBLE
                                        tvCount.text = if (item.count > 99) "99+" else item.count.toString() + ""
                                    } else {
                                        tvCount.visibility = View.GONE
                                    }
                                    childLayout.visibility = View.VISIBLE
                                }
                            }
                        }

                        llGiftParent.visibility = View.VISIBLE
                    } else {
                        llGiftParent.visibility = View.GONE
                    }

                    // Counts above 999 are capped as "999+". This label is also written by
                    // initViewData, so whichever response arrives last sets it.
                    tvGiftNum.text = (if (it.gift_cnt > 999) "999+" else it.gift_cnt.toString() + "") + "位馆友送出了礼物"
                }

            }
        })
    }

    private fun showCommentDialog() {
        // Only a non-null commentLoader sends the comment. On completion it reloads both the
        // comment list and the post, so the comment count updates.
        AddCommentDialog(this, onClickListener = { comment ->
            showLoading()
            commentLoader?.sendParentComment(comment) {
                hideLoading()
                commentLoader?.refresh()
                refreshPostInfo()
            }
        }).show()
    }

    private fun updatePageText(index: Int) {
        // An out-of-range index is ignored. The tab views are assumed to be TextViews, one for
        // each pager page, in the same order as the pages.
        if( index < 0 || index >= llPageText.childCount){
            return
        }

        for(indexView in 0 until llPageText.childCount){
            val textview = llPageText.getChildAt(indexView) as TextView
            if(indexView == index){
                textview.setTextColor(SkinCompatResources.getColor(applicationContext, R.color.main_text))
            }else{
                textview.setTextColor(SkinCompatResources.getColor(applicationContext, R.color.ther_text))
            }
        }
    }

    /**
     * Reloads the post and, in parallel, the gift strip. The two requests are independent, so
     * their results can arrive in either order.
     */
    fun refreshPostInfo() {
        showLoading()

        HttpDataHelper.autoRequestGet(URLConfig.postSignInDetail(postId), HashMap<String, String>(), PostDetailResult::class.java,
                object : HttpDataHelper.OnAutoRequestListener<PostDetailResult> {
                    override fun onRequestFailure(response: Response?) {
                        hideLoading()
                    }

                    override fun onRequestSuccess(obj: PostDetailResult?, response: Response?) {
                        hideLoading()

                        // Runs before postResult is replaced, so it re-renders the previous post's
                        // like state. initViewData calls it again once the new data is applied.
                        updateFavStatus()

                        if (response != null && response.isSuccessful) {
                            // A successful response with no post sets postResult to null, and
                            // initViewData then renders nothing.
                            postResult = obj?.post
                            initHeadViewData()
                        } else {
                            ToastUtils.show(applicationContext, response?.desc ?: "")
                        }
                    }
                })

        initGiftUserList()
    }

    private fun initHeadViewData() {
        initViewData()
    }

    private fun initViewData() {

        postResult?.let {
            if (postResult?.author != null) {
                tvUserName.text = postResult?.author!!.nickname
                val constellation = postResult?.author!!.constellation

                val gender = postResult?.author!!.gender
                // The suffix is dropped only when both constellation and gender are empty.
                // Otherwise it reads " | " plus the constellation plus one character for gender
                // "1" and a different one for any other value, including null.
                if (constellation.isNullOrEmpty() && gender.isNullOrEmpty()) {
                    tvSex.text = ""
                } else {
                    val sex = if (postResult?.author!!.gender == "1") "男" else "女"
                    tvSex.text = " | " + (postResult?.author!!.constellation ?: "") + sex
                }

                if (TextUtils.isEmpty(postResult?.author!!.img_url)) {//如果头像为空的时候，这通过星座显示头像
                    ImageUtil.setHeadImage(ivConstellation, postResult?.author!!.constellation)
                } else {
                    ivConstellation.setImageURI(Uri.parse(postResult?.author!!.img_url))
                }
                // The medal is stretched to fill its view and hidden when the post has no medal
                // image.
                if (!TextUtils.isEmpty(postResult?.author!!.medal_img)) {
                    ivMedal.setImageURI(Uri.parse(postResult?.author!!.medal_img))
                    ivMedal.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_XY
                    ivMedal.visibility = View.VISIBLE
                } else {
                    ivMedal.visibility = View.GONE
                }
            }

            // An empty body hides the text view. The text is still assigned in both branches.
            if( TextUtils.isEmpty(postResult?.body)){
                tvContent.visibility = View.GONE
                tvContent.text = postResult?.body
            }else{
                tvContent.visibility = View.VISIBLE
                tvContent.text = postResult?.body
            }

            tvSignInTagCircle.text = postResult?.label?.name ?: ""
            // Uses the label captured at render time. A missing id or name is passed on as an
            // empty string.
            llCircle.setOnClickListener { _ ->
                it.label?.let{label->
                    SignInTagPostListActivity.open(label.id ?: "", label.name ?: "")
                }
            }

            val createAt = postResult?.create_at?.let{ time->
                time.publisherTime()
            }
            // A missing or unformattable time leaves the previous text in place instead of
            // clearing it.
            if (!createAt.isNullOrEmpty()) {
                tvUpdate.text = createAt
            }

            // Counts above 999 are capped. For example, 1200 shows as "999+". The !! assumes the
            // comment and gift counts are never null.
            tvCommentNum.text = "评论 ${if (postResult?.comment_cnt!! > 999) "999+" else "" + postResult?.comment_cnt}"
            tvGiftNum.text = (if (postResult?.gift_cnt!! > 999) "999+" else "" + postResult?.gift_cnt) + "位馆友送出了礼物"

            updateFavStatus()

            val imageList = postResult!!.image_list
            if (imageList != null && imageList.isNotEmpty()) {
                // Tapping anywhere on the grid opens the viewer at the first image, with the full
                // list, including any entries the loop below skips.
                glImageParent.setOnClickListener {
                    PhotoViewActivity.openImageList(MyApplication.getInstance().curActivity, imageList, 0)
                }

                // Clears the cells of any earlier render so that a refresh does not duplicate
                // images.
                glImageParent.removeAllViews()

                val itemWith: Int
                val imageColumnCount: Int
                if (imageList.size == 1) {
                    itemWith = MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_140)
                } else {
                    // Three cells share the screen width minus a fixed margin. For example, on a
                    // 1080px screen, if w_38 resolves to 38px, each cell is (1080 - 38) / 3 =
                    // 347px. A single image uses a fixed size instead.
                    itemWith = (screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_38)) / 3
                }

                // 1 image means one column, and 2 or 4 images means a 2x2-style grid. Both get an
                // explicit width: the cells plus w_2 on each side of each cell, plus padding. Any
                // other count uses three columns and MATCH_PARENT.
                when (imageList.size) {
                    1 -> {
                        imageColumnCount = 1
                        glImageParent.layoutParams.width = itemWith + MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_2) * 2 +
                                glImageParent.paddingLeft + glImageParent.paddingRight
                    }
                    2, 4 -> {
                        imageColumnCount = 2
                        glImageParent.layoutParams.width = itemWith * 2 + MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_2) * 4 +
                                glImageParent.paddingLeft + glImageParent.paddingRight
                    }
                    else -> {
                        imageColumnCount = 3
                        glImageParent.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
                glImageParent.columnCount = imageColumnCount

                // Null or empty URLs are skipped, so the grid can hold fewer cells than the list
                // has entries.
                for (imageUrl in imageList) {
                    if (!imageUrl.isNullOrEmpty()) {
                        val imageView = LayoutInflater.from(MyApplication.context).inflate(R.layout.layout_image_post, glImageParent, false)

                        (imageView.layoutParams as GridLayout.LayoutParams).height = itemWith

                        val sdvCircleImage = imageView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage)
                        sdvCircleImage.setImageURI(imageUrl)

                        glImageParent.addView(imageView)
                    }
                }

                glImageParent.visibility = View.VISIBLE
            } else {
                glImageParent.visibility = View.GONE
            }

        }
    }

    fun updateFavStatus() {
        if( postResult != null) {
            // Like counts above 999 are capped as "999+". The same text feeds both the heart
            // counter and the page-1 tab label.
            val favText = if (postResult!!.fav_cnt > 999) "999+" else "" + postResult!!.fav_cnt
            tvHeardNum.text = favText
            tvLikeNum.text = "点赞 $favText"
            // The icon glyph and colour both switch on fav_flag, so a liked post shows the filled
            // glyph in the main colour.
            ivHear.text = string(if (postResult != null && postResult!!.fav_flag) R.string.ic_like3 else R.string.ic_like)
            ivHear.setTextColor(SkinCompatResources.getColor(this, if (postResult != null && postResult!!.fav_flag) R.color.ex_main else R.color.ther_text))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses. The
        // value is kept for the refresh gate below.
        this.verticalOffset = verticalOffset
    }

    override fun onCheckCanDoRefresh(p0: PtrFrameLayout, p1: View, p2: View): Boolean {
        // Pull-to-refresh starts only when the header is fully expanded. Otherwise, a downward
        // drag first scrolls the collapsed app bar back into view.
        return verticalOffset == 0
    }

    private fun onSelectComment(comment: Comment) {
        // A reply dialog, with the replied-to nickname as its hint. Its callback only hides the
        // loading indicator; the list is not reloaded here.
        AddCommentDialog(this, hitText = "回复 ${comment.nickname}:", onClickListener = { commentString ->
            if (commentLoader != null) {
                showLoading()
                commentLoader?.sendSonComment(commentString, comment) { hideLoading() }
            }

        }).show()
    }

    @SuppressLint("InflateParams")
    private fun initCommentView(rootView: View) {
        // Created once per page build and shown as a list header whenever the comment list is
        // empty.
        val emptyView = LayoutInflater.from(applicationContext).inflate(R.layout.layout_empty_view, null)

        val refreshLayout: RefreshLayout = rootView.findViewById(R.id.refreshLayout)
        val exRecyclerView: ExRecyclerView = rootView.findViewById(R.id.exRecyclerView)

        // The fixed URLs are bound to this post. The lambdas map a comment id to the URL for
        // deleting, liking, unliking or loading replies to that comment.
        val commentRequestData = CommentRequestData(
                URLConfig.tagCircleComment(postId),
                URLConfig.tagCircleAddComment(postId),
                { URLConfig.tagCircleDeleteComment(it) },
                { URLConfig.tagCircleFavComment(it) },
                { URLConfig.tagCircleUnFavComment(it) },
                { URLConfig.tagCircleSonComment(it) },
                postId)

        val commentLoader1 = CommentLoader(this, commentRequestData, CommentType.POST, exRecyclerView) { comment ->
            onSelectComment(comment)
        }
        // Published to the field so the bottom comment bar and the reply dialog can send comments
        // through this page's loader.
        commentLoader = commentLoader1

        refreshLayout.setOnRefreshListener {
            commentLoader1.refresh()
        }

        // Each finished load stops the refresh spinner and toggles the empty header. For example,
        // zero loaded comments shows the empty view.
        commentLoader1.setOnCommentLoadListener { state ->
            if (state == CommentState.LoadingFinish) {
                refreshLayout.refreshComplete()
                if (commentLoader1.listSize() <= 0) {
                    exRecyclerView.addHeaderView(emptyView)
                } else {
                    exRecyclerView.removeHeaderView()
                }
            }
        }

        refreshLayout.setOnCheckCanDoRefreshListener(this)
        // Starts the first load as soon as the page is built, so the comments appear without a
        // manual pull.
        refreshLayout.autoRefresh()

    }

    @SuppressLint("InflateParams")
    private fun initFavView(rootView: View) {
        val emptyView = LayoutInflater.from(applicationContext).inflate(R.layout.layout_empty_view, null)

        val refreshLayout: RefreshLayout = rootView.findViewById(R.id.refreshLayout)
        val exRecyclerView: ExRecyclerView = rootView.findViewById(R.id.exRecyclerView)

        exRecyclerView.layoutManager = LinearLayoutManager(applicationContext)

        val datas = ArrayList<FavLog>()
        // The adapter starts with an empty list. requestFav resets and appends to it.
        val favLogAdapter = FavLogAdapter(applicationContext, datas)
        exRecyclerView.adapter = favLogAdapter

        refreshLayout.setOnCheckCanDoRefreshListener(this)
        refreshLayout.setOnRefreshListener {
            // A pull always reloads from the first page, with isLoadMore set to false.
            requestFav(favLogAdapter, exRecyclerView, refreshLayout, emptyView, false)
        }
        refreshLayout.autoRefresh()

        // Saved so that a like toggle can reload this list later.
        favRefreshLayout = refreshLayout

    }

    fun requestFav(favLogAdapter: FavLogAdapter, exRecyclerView: ExRecyclerView, refreshLayout: RefreshLayout, emptyView: View, isLoadMore: Boolean) {
        // Prevents overlapping requests. While one is running, any further refresh or load-more
        // call is dropped.
        if (favCall != null && !favCall!!.isCanceled) return

        val params = HashMap<String, String>()
        val lastObj = favLogAdapter.getLastObj()
        val lastObjId = lastObj?.id
        // Pages by cursor: a load-more asks for entries before the last loaded id. The first page,
        // or an empty list, sends no cursor.
        if (isLoadMore && lastObjId != null) {
            params["before"] = lastObjId
        }

        favCall = HttpDataHelper.autoRequestGet(URLConfig.tagFavLogs(postId), params, FavLogResult::class.java,
                object : HttpDataHelper.OnAutoRequestListener<FavLogResult> {
                    override fun onRequestFailure(response: Response?) {
                        // A failed request clears the busy marker so that the next pull or scroll
                        // can retry.
                        exRecyclerView.showFootViewLoading()
                        favCall = null

                        refreshLayout.refreshComplete()
                    }

                    override fun onRequestSuccess(obj: FavLogResult?, response: Response?) {
                        refreshLayout.refreshComplete()
                        val favLogs = obj?.fav_logs

                        // A fresh load replaces the list instead of adding to it. The load-more
                        // listener is registered only here, so scrolling can page only after a
                        // successful first load.
                        if (!isLoadMore) {
                            favLogAdapter.setDatas(ArrayList())

                            exRecyclerView.setOnLoadMoreListener {
                                requestFav(favLogAdapter, exRecyclerView, refreshLayout, emptyView, true)
                            }
                        }

                        // An empty page marks the end of the list in the footer. Its existing
                        // entries stay.
                        if (favLogs.isNullOrEmpty()) {
                            exRecyclerView.showFootViewNoData()
                        } else {
                            favLogAdapter.addData(favLogs)
                        }

                        val datas = favLogAdapter.datas
                        // The empty view is decided from the whole list after the merge, not from
                        // the last page alone.
                        if (datas == null || datas.isEmpty()) {
                            exRecyclerView.addHeaderView(emptyView)
                        } else {
                            exRecyclerView.removeHeaderView()
                        }

                        favLogAdapter.notifyDataSetChanged()

                        // Cleared only after the adapter is updated, so a load-more started by
                        // that update is not dropped by the busy check.
                        favCall = null
                    }
                })
    }

    /**
     * A pager with a fixed pair of pages. Building a page runs its init function again, which
     * replaces the stored loader or refresh layout with the new one.
     */
    inner class PostViewPagerAdapter : androidx.viewpager.widget.PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page's key object is its root view, so matching is done by view.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val rootView = LayoutInflater.from(applicationContext).inflate(R.layout.layout_post_detail_page, container, false)
            container.addView(rootView)
            // Position 0 becomes the comment list. Any other position becomes the like log, which
            // matches the tab order used by updatePageText and the counter clicks.
            if (position == 0) {
                initCommentView(rootView)
            } else {
                initFavView(rootView)
            }
            return rootView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes only the page's view. Any loader or refresh-layout field set by that page
            // keeps pointing to it until the page is built again.
            if (obj is View) {
                container.removeView(obj)
            }
        }

        override fun getCount(): Int {
            return 2
        }

    }
}
