/*
 * Shows the sign-in home screen: a list of posts with a header strip of tags that drift from right
 * to left in an endless loop. On creation the activity registers with EventBus, attaches the
 * header and fetches the tags; a non-empty result fills tagList and restarts the header animation.
 * The overrides give the inherited list screen its request, adapter, layout manager and result
 * parsing. EventBus handlers adjust counts on posts already in the adapter. The header's
 * horizontal scroll state is shared with the pull-to-refresh check through scrollType.
 */
package com.obravia.exmuseum.controller.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.base.BaseRecyclerviewActivity
import com.obravia.exmuseum.controller.adapter.SignInPostAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.CircleHomeResult
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.data.CircleTag
import com.obravia.exmuseum.model.data.CircleTagResult
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.ACTION_TYPE_DELETE
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.ObservableHorizontalScrollView
import com.obravia.exmuseum.widget.RefreshLayout

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Desciption:打卡首页
 */
class SignInHomeActivity : BaseRecyclerviewActivity<CirclePost, CircleHomeResult>() {

    /**
     * Last state reported by the header's horizontal scroll view, read by the refresh check so
     * that a sideways drag on the tags does not also start a pull-to-refresh.
     */
    private var scrollType: ObservableHorizontalScrollView.ScrollType? = null
    /**
     * Built at field initialisation with the application context; as an inner class it still reads
     * the activity's tagList and lifecycleScope.
     */
    private val headView = SignInHomeHeadView(MyApplication.getInstance())


    /**
     * 顶部滚动标签
     */
    val tagList = ArrayList<CircleTag>()

    /**
     * The header is attached before loadTagList runs, so its views already exist when a successful
     * response starts the tag animation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        getRecyclerView().addHeaderView(headView.view)

        loadTagList()

        findViewById<IconFontView>(R.id.ifvBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tvMine).setOnClickListener {
            startActivity(Intent(this@SignInHomeActivity, SignInMineActivity::class.java))
        }

        findViewById<FrameLayout>(R.id.flEdit).setOnClickListener {
            SignInPostEditActivity.open(this@SignInHomeActivity, "", "")
        }

        findViewById<IconFontView>(R.id.ifvMore).setOnClickListener {
            ShareExDialog(this@SignInHomeActivity).show()
        }

        headView.containerView.findViewById<ObservableHorizontalScrollView>(R.id.scrollView).setOnScrollStateChangedListener {
            scrollType = it
        }

        // Refresh is allowed only when the tag strip was not last reported as touch-scrolling or
        // flinging and the list cannot scroll further up, that is, it is at the top.
        findViewById<RefreshLayout>(R.id.refreshLayout).setOnCheckCanDoRefreshListener { frame, content, header ->
            if (scrollType == ObservableHorizontalScrollView.ScrollType.TOUCH_SCROLL || scrollType == ObservableHorizontalScrollView.ScrollType.FLING) {
                return@setOnCheckCanDoRefreshListener false
            }
            return@setOnCheckCanDoRefreshListener !findViewById<ExRecyclerView>(R.id.exRecyclerView).canScrollVertically(-1)
        }
    }

    /**
     * A null or empty record list leaves the current tags and animation as they are, and a failed
     * request is ignored. A non-empty list replaces the tags and restarts the animation.
     */
    private fun loadTagList() {
        HttpDataHelper.autoRequestGet(
            URLConfig.LABEL_TAG_LIST,
            null,
            CircleTagResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<CircleTagResult> {
                override fun onRequestSuccess(obj: CircleTagResult?, response: Response?) {
                    val recordsList = obj?.records
                    if (!recordsList.isNullOrEmpty()) {
                        tagList.clear()
                        tagList.addAll(recordsList)
                        headView.playTagAnimation()
                    }
                }

                override fun onRequestFailure(response: Response?) {

                }
            }
        )
    }


    /**
     * 用户发布成功后，直接刷新数据
     */
    @Subscribe
    fun onEvent(event: EventPost) {
        // Only a newly created sign-in post reloads the list; other post actions are ignored here.
        if (event.action == ActionPost.SignInCreate) {
            startLoad()
        }
    }


    /**
     * 点赞状态变化后更新计数
     */
    @Subscribe
    fun updateFavEvent(eventFav: EventFav) {
        // Only post likes are handled. The first post with a matching id has its count moved by
        // one and the whole adapter is redrawn. If no post in the list matches, nothing changes.
        if (eventFav.favType != EventFavType.POST) {
            return
        }
        for (post in adapter.datas) {
            if (eventFav.mainId == post.id) {
                when (eventFav.favAction) {
                    EventFavAction.FAV -> {
                        post.fav_cnt++
                    }
                    EventFavAction.UN_FAV -> {
                        post.fav_cnt--
                    }
                }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }


    /**
     *  评论增加或删除后更新计数
     */
    @Subscribe
    fun updateCommentEvent(eventComment: EventComment) {

        if (eventComment.commentType != CommentType.POST) {
            return
        }
        // Works like updateFavEvent for comments. An action type other than add or delete still
        // redraws the adapter, but leaves the count unchanged.
        for (post in adapter.datas) {
            if (eventComment.mainId == post.id) {
                when (eventComment.actionType) {
                    ACTION_TYPE_ADD -> {
                        post.comment_cnt++
                    }
                    ACTION_TYPE_DELETE -> {
                        post.comment_cnt--
                    }
                }
                adapter.notifyDataSetChanged()
                break
            }
        }
    }


    /**
     * Stopping the tags cancels the running animators before the activity is gone, and
     * unregistering balances the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        headView.stopTagAnimation()
        EventBus.getDefault().unregister(this)
    }


    override fun layoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> {
        return SignInPostAdapter(this, ArrayList())
    }

    /**
     * The first page is sent with no parameters. Loading more sends the id of the adapter's last
     * post as "before", which acts as a cursor for the next page.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val map = HashMap<String, String>()
        if (isloadMore) {
            map["before"] = adapter.lastObj.id.toString()
        }
        return RequestModel(URLConfig.LABEL_POST_LIST, map)
    }

    override fun parseResult(result: CircleHomeResult): List<CirclePost> {
        // A missing post_list is treated as an empty page.
        return result.post_list ?: emptyList()
    }

    override fun generateLayout() = R.layout.activity_sign_in_home


    override fun getStatebarId(): Int {
        return R.id.llTopBar
    }

    override fun isAddStatusBarHeight() = true


    /**
     * 打卡列表的顶部View
     */
    inner class SignInHomeHeadView(context: Context) : KBaseBindController(context) {

        /**
         * 总动画时长
         */
        var duration: Int = 0

        /**
         * 首轮动画中下一个标签的起始位置
         */
        var lastTransX = 0f

        /**
         * 最后一个标签的随机高度
         */
        var lastTopMargin = 0


        /**
         * 是否执行动画
         */
        var isPlayAnimation = false

        /**
         * 一屏宽度对应的动画时长（秒）
         */
        private val maxDuration = 9

        /**
         * 一屏显示的标签个数
         */
        private val maxTag = 4

        /**
         * 保存所有标签，用于结束动画的时候，停止所有动画和移除View
         */
        private val tagTextViewList = ArrayList<ViewGroup>()

        override fun getContentLayout() = R.layout.layout_sign_in_home

        override fun initView() {

        }

        /**
         * tag动画 从右滚动到左
         */
        fun playTagAnimation() {
            // Clearing any earlier run first keeps a repeated tag load from stacking a second set
            // of tag views and animators.
            stopTagAnimation()
            val screenWidth = DeviceUtils.getWindowWidth(MyApplication.getInstance())

            //超过一屏幕 增加屏幕的时间
            val flParentWidth = if (tagList.size > maxTag) {
                (tagList.size - maxTag) / maxTag * screenWidth + screenWidth
            } else screenWidth

            //按父布局宽度换算的总时长
            val pxSecond = maxDuration.toFloat() * flParentWidth / screenWidth

            // duration is the time in seconds for one pass across the strip. With a 1080 px screen
            // and 10 tags, the width is (10-4)/4*1080+1080 = 2160 (integer division), pxSecond is
            // 9*2160/1080 = 18, so duration is 18. With 4 to 7 tags the width stays one screen and
            // the duration stays 9.
            duration = pxSecond.toInt()
            val flTagParent = containerView.findViewById<FrameLayout>(R.id.flTagParent)
            // The strip's width sets the distance that tags travel and the span used to stagger
            // their starting positions.
            flTagParent.layoutParams.width = flParentWidth



            // Tags are inflated without being attached. playAnimation adds each one later with its
            // own layout params.
            tagList.forEach { tag ->
                val tagView: View = LayoutInflater.from(this@SignInHomeActivity).inflate(
                    R.layout.layout_sign_in_tag,
                    containerView.findViewById(R.id.flTagParent),
                    false
                )
                val tagViewGroup = (tagView as ViewGroup)

                // Counts under 1000 are shown as they are; larger counts are truncated to
                // thousands, so 1500 shows "1k" and 12345 shows "12k". A null count shows "0".
                tagViewGroup.findViewById<TextView>(R.id.tvTagName).text = tag.name
                (tag.record_cnt ?: 0).let { count ->
                    val text: String = if (count < 1000) {
                        count.toString()
                    } else {
                        "${count / 1000}k"
                    }

                    tagViewGroup.findViewById<TextView>(R.id.tvTagCount).text = text
                }
                tagViewGroup.setOnClickListener {
                    // A null id or name is passed on as an empty string.
                    SignInTagPostListActivity.open(tag.id ?: "", tag.name ?: "")
                }


                // Kept so stopTagAnimation can cancel each animator and forget the views.
                tagTextViewList.add(tagViewGroup)
                // Posting defers the start until the strip has been laid out, so its width and
                // height are known when margins and offsets are computed.
                containerView.findViewById<FrameLayout>(R.id.flTagParent).post {
                    playAnimation(true, tagViewGroup)
                }
            }


            // Centres the visible window on the strip. For a 2160 px strip on a 1080 px screen,
            // this scrolls 1080 - 540 = 540 px.
            containerView.findViewById<ObservableHorizontalScrollView>(R.id.scrollView).post {
                containerView.findViewById<ObservableHorizontalScrollView>(R.id.scrollView).scrollBy(
                    flParentWidth / 2 - screenWidth / 2,
                    0
                )
            }

            // The posted animation starts run after this method returns, so they already see the
            // flag as true.
            isPlayAnimation = true
        }

        /**
         * Each call places one tag at a random height, adds it, and slides it off the left edge.
         * When the slide ends, the tag is removed and the method calls itself with isFirst false,
         * so each tag loops until isPlayAnimation is cleared.
         */
        fun playAnimation(isFirst: Boolean, tagView: View) {
            lifecycleScope.launch {
                if (!isPlayAnimation) return@launch

                val baseHeight = dimen(R.dimen.w_36)
                val layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        dimen(R.dimen.w_36)
                    )
                val parentHeight = containerView.findViewById<FrameLayout>(R.id.flTagParent).height
                // Margins come from 0..parentHeight-baseHeight. Kotlin's IntRange.random() throws
                // on an empty range, so the strip must be at least one tag tall.
                var randomTopMargin = randomTopMargin(baseHeight, parentHeight)
                // The draw runs on the IO dispatcher under a lock on the header, so calls that
                // resume together read and update lastTopMargin one at a time.
                withContext(Dispatchers.IO) {
                    // Keep drawing until the new top margin is at least one tag height away from
                    // the previous tag's, so consecutive tags don't overlap vertically. The result
                    // is stored in lastTopMargin for the next call, one tag at a time.
                    synchronized(this@SignInHomeHeadView) {
                        // With baseHeight 36 and lastTopMargin 50, draws from 15 to 85 are
                        // rejected, while 10 or 90 would be kept.
                        while (abs(randomTopMargin - lastTopMargin) < baseHeight) {
                            randomTopMargin = randomTopMargin(baseHeight, parentHeight)
                        }
                        lastTopMargin = randomTopMargin
                    }
                }
                layoutParams.topMargin = randomTopMargin

                // A tag that has never been measured is measured against the strip's size, so
                // measuredWidth can serve as the off-screen target before the first layout pass.
                if (tagView.measuredWidth == 0) {
                    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        containerView.findViewById<FrameLayout>(R.id.flTagParent).width,
                        View.MeasureSpec.AT_MOST
                    )
                    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                        containerView.findViewById<FrameLayout>(R.id.flTagParent).height,
                        View.MeasureSpec.AT_MOST
                    )
                    tagView.measure(widthMeasureSpec, heightMeasureSpec)
                }
                containerView.findViewById<FrameLayout>(R.id.flTagParent)
                    .addView(tagView, layoutParams)

                // On the first pass the tags start spread across the strip rather than at its
                // right edge. Each one is offset by width/tagList.size, for example 216 px steps
                // for 10 tags on 2160 px. The duration is scaled to the share of distance left: a
                // 200 px tag starting at 648 with duration 18 gets (int)(18*848/2160) = 7 seconds.
                if (isFirst) {
                    tagView.translationX = lastTransX
                    lastTransX += (containerView.findViewById<FrameLayout>(R.id.flTagParent).width / tagList.size)
                    var firstDuration = (duration * ((tagView.translationX + tagView.measuredWidth) / containerView.findViewById<FrameLayout>(R.id.flTagParent).width)).toInt()

                    tagView.animate().setInterpolator(LinearInterpolator())
                        .translationX(-tagView.measuredWidth.toFloat())
                        .setListener(object : AnimatorListenerAdapter() {
                            // The view must leave its parent before the next call can add it
                            // again.
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                containerView.findViewById<FrameLayout>(R.id.flTagParent)
                                    .removeView(tagView)
                                playAnimation(false, tagView)
                            }
                        }).setDuration(firstDuration * 1000L)
                        .start()
                } else {
                    // Later passes always start just past the right edge and take the full
                    // duration.
                    tagView.translationX =
                        containerView.findViewById<FrameLayout>(R.id.flTagParent).width.toFloat()
                    tagView.animate()
                        .translationX(-tagView.measuredWidth.toFloat())
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                containerView.findViewById<FrameLayout>(R.id.flTagParent)
                                    .removeView(tagView)
                                playAnimation(false, tagView)
                            }
                        }).setDuration(duration * 1000L)
                        .start()
                }
            }
        }


        /**
         * 随机标签的marginTop
         */
        fun randomTopMargin(baseHeight: Int, parentHeight: Int): Int {
            // Both ends are included, so a tag can touch the top or the bottom of the strip.
            return ((0..(parentHeight - baseHeight)).random())
        }


        fun stopTagAnimation() {
            // The flag is cleared first. Cancelling a view animator also fires its end callback,
            // which calls playAnimation, and the cleared flag makes those calls return without
            // re-adding the tag.
            isPlayAnimation = false
            tagTextViewList.forEach {
                it.animate().cancel()
            }
            tagTextViewList.clear()
            containerView.findViewById<FrameLayout>(R.id.flTagParent).removeAllViews()

        }


    }


}
