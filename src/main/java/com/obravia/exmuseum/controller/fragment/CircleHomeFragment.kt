/*
 * Shows the circle home feed: a paged list of circle posts under a header with a row of
 * recommended circles, a row of official circle tags and All / My Focus tabs. Each first-page
 * request built in requetParams also calls loadTag, so both header rows refresh along with the
 * posts, while a load-more request sends the last post's id as "before". curSelectType, set by the
 * tab clicks, picks the endpoint. EventBus events reload the list or change counts in place. Both
 * header rows write their scroll state to tagState, which onCheckCanDoRefresh reads to block
 * pull-to-refresh during a horizontal drag.
 */
package com.obravia.exmuseum.controller.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.AllPostEditActivity
import com.obravia.exmuseum.controller.activity.CircleDetailActivity
import com.obravia.exmuseum.controller.activity.CircleOfficialActivity
import com.obravia.exmuseum.controller.activity.CircleWordActivity
import com.obravia.exmuseum.controller.activity.MyCircleActivity
import com.obravia.exmuseum.controller.activity.SignInHomeActivity
import com.obravia.exmuseum.controller.adapter.CirclePostAdapter
import com.obravia.exmuseum.controller.bindview.KBaseBindController
import com.obravia.exmuseum.controller.list.RequestModel
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleHomeResult
import com.obravia.exmuseum.model.data.CircleListResult
import com.obravia.exmuseum.model.data.CircleOfficialTagResult
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.event.ACTION_TYPE_ADD
import com.obravia.exmuseum.model.event.ACTION_TYPE_DELETE
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.RefreshLayout

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

//圈子第一个Fragment
class CircleHomeFragment : BaseRecyclerViewFragment<CirclePost, CircleHomeResult>(), RefreshLayout.OnCheckCanDoRefreshListener {
    override fun generateLayout(): Int = R.layout.fragment_circle_home
    /**
     * Selected feed tab. The tab clicks in the header change it, requetParams reads it to choose
     * the endpoint, and updateTag reads it to color the tabs.
     */
    var curSelectType: CircleHomeType = CircleHomeType.All
    /**
     * Built on first access, which init makes. It calls requireContext, so it must not be touched
     * before the fragment is attached.
     */
    val headView: CircleHomeHeadView by lazy { CircleHomeHeadView(requireContext()) }

    /**
     * Adds the header to the list and gives both horizontal header rows the shared
     * onScrollListener. It also makes this fragment the refresh layout's gate for starting a pull.
     */
    override fun init() {
        getRecyclerView().addHeaderView(headView.containerView)
        headView.containerView.findViewById<RecyclerView>(R.id.rvRecommend).addOnScrollListener(onScrollListener)
        headView.containerView.findViewById<RecyclerView>(R.id.rvOfficialTag).addOnScrollListener(onScrollListener)
        rootView.findViewById<RefreshLayout>(R.id.refreshLayout).setOnCheckCanDoRefreshListener(this)
        requireView().findViewById<FrameLayout>(R.id.flEdit).setOnClickListener { AllPostEditActivity.open(requireActivity()) }
        requireView().findViewById<LinearLayout>(R.id.llCircle).setOnClickListener { startActivity(Intent(requireActivity(), MyCircleActivity::class.java)) }
        // Shifts flCircleHomeParent down by statusBarHeight. The other three padding values come
        // from the view's own left, top, right and bottom coordinates.
        requireView().findViewById<FrameLayout>(R.id.flCircleHomeParent).setPadding(requireView().findViewById<FrameLayout>(R.id.flCircleHomeParent).left, requireView().findViewById<FrameLayout>(R.id.flCircleHomeParent).top + statusBarHeight, requireView().findViewById<FrameLayout>(R.id.flCircleHomeParent).right, requireView().findViewById<FrameLayout>(R.id.flCircleHomeParent).bottom)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // EventBus throws if an object is registered twice, so registration only happens when it
        // is not already in place. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(eventPost: EventPost) {
        // Only post creation and deletion reload the list through startLoad(false). Any other post
        // action is ignored here.
        if (listOf(ActionPost.Create, ActionPost.Delete).contains(eventPost.action))
            startLoad(false)
    }

    override fun onCheckCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        // While either header row is being dragged sideways, refresh is refused. Otherwise the
        // default check decides whether the content can be pulled down.
        if (tagState == RecyclerView.SCROLL_STATE_DRAGGING) return false
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header)
    }

    /**
     * Last scroll state reported by either header row, with both rows writing the same field. It
     * starts at 0, which is RecyclerView.SCROLL_STATE_IDLE.
     */
    private var tagState = 0

    /**
     * Inner class so its listeners can read and change the fragment's curSelectType and adapter,
     * and call startLoad.
     */
    inner class CircleHomeHeadView(context: Context) : KBaseBindController(context) {
        /**
         * Both adapters are assigned in initView. The loadTag callbacks use them, so initView must
         * have run before any tag response arrives.
         */
        lateinit var circleRecommendAdapter: CircleRecommendAdapter
        lateinit var circleOfficialRecommendAdapter: CircleOfficialRecommendAdapter

        override fun getContentLayout(): Int = R.layout.layout_circle_home_head

        override fun initView() {
            circleRecommendAdapter = CircleRecommendAdapter()
            circleOfficialRecommendAdapter = CircleOfficialRecommendAdapter()
            containerView.findViewById<RecyclerView>(R.id.rvRecommend).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(R.id.rvRecommend).adapter = circleRecommendAdapter
            containerView.findViewById<RecyclerView>(R.id.rvOfficialTag).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            containerView.findViewById<RecyclerView>(R.id.rvOfficialTag).adapter = circleOfficialRecommendAdapter
            containerView.findViewById<TextView>(R.id.tvCircleWord).setOnClickListener { openCircleWord() }
            containerView.findViewById<IconFontView>(R.id.ifCircleWord).setOnClickListener { openCircleWord() }
            containerView.findViewById<TextView>(R.id.tvMoreOfficial).setOnClickListener { startActivity(Intent(requireActivity(), CircleOfficialActivity::class.java)) }
            // Sets the type and recolors the tabs, then empties the list before loading. With no
            // data, requetParams cannot take a "before" id from the other feed and instead takes
            // its first-page branch.
            containerView.findViewById<TextView>(R.id.tvAll).setOnClickListener {
                curSelectType = CircleHomeType.All
                headView.updateTag()
                adapter.datas = arrayListOf()
                startLoad()
            }
            containerView.findViewById<TextView>(R.id.tvMyFocus).setOnClickListener {
                curSelectType = CircleHomeType.MyFocus
                headView.updateTag()
                adapter.datas = arrayListOf()
                startLoad()
            }
            containerView.findViewById<TextView>(R.id.tvSignIn).setOnClickListener { startActivity(Intent(requireActivity(), SignInHomeActivity::class.java)) }
            // Colors the tabs once at start-up to match the current curSelectType.
            updateTag()
        }

        /**
         * The selected tab gets main_text and the other gets ther_text. A type that is neither All
         * nor MyFocus leaves both colors unchanged.
         */
        fun updateTag() {
            if (curSelectType == CircleHomeType.All) {
                containerView.findViewById<TextView>(R.id.tvAll).setTextColor(color(R.color.main_text))
                containerView.findViewById<TextView>(R.id.tvMyFocus).setTextColor(color(R.color.ther_text))
            } else if (curSelectType == CircleHomeType.MyFocus) {
                containerView.findViewById<TextView>(R.id.tvAll).setTextColor(color(R.color.ther_text))
                containerView.findViewById<TextView>(R.id.tvMyFocus).setTextColor(color(R.color.main_text))
            }
        }

        fun openCircleWord() {
            startActivity(Intent(activity, CircleWordActivity::class.java))
        }
    }

    inner class CircleRecommendAdapter : BaseQuickAdapter<Circle, BaseViewHolder>(R.layout.adapter_recommend_circle) {
        override fun convert(helper: BaseViewHolder?, item: Circle?) {
            if (!item?.img_url.isNullOrEmpty()) {
                val img = helper?.getView<SimpleDraweeView?>(R.id.ivPortraitBg)
                // The image is only set when img_url is non-empty.
                img?.setImageURI(item?.img_url)
            }
            helper?.setText(R.id.tvTitle, item?.name)
            helper?.setText(R.id.tvDesc, item?.desc)
            // Tapping the follow view opens the circle detail with the circle id, or "" when the
            // id is null, and false. The official row passes true instead.
            helper?.setOnClickListener(R.id.tvFocus) { CircleDetailActivity.open(requireActivity(), item?.id ?: "", false) }
        }
    }

    inner class CircleOfficialRecommendAdapter : BaseQuickAdapter<Circle, BaseViewHolder>(R.layout.adapter_recommend_official_circle) {
        /**
         * Outer and inner item spacing, read once when the adapter is built.
         */
        private val slideP = MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_15)
        private val itemP = MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_9)
        private val endColor = Color.parseColor("#34ffffff")
        /**
         * 0 is fully transparent, so the vAlpha overlay fades from clear at the top to endColor at
         * the bottom.
         */
        private var startColor = 0

        override fun convert(helper: BaseViewHolder?, item: Circle?) {
            // A null holder or item leaves the row unbound.
            if (item == null || helper == null) return
            if (!item.img_url.isNullOrEmpty()) {
                val img = helper.getView<SimpleDraweeView?>(R.id.ivPortraitBg)
                img?.setImageURI(item.img_url)
            }
            helper.getView<View>(R.id.llContent).apply {
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                //官方圈子的位置 处理左右位置的额外的 Margin
                marginLayoutParams.leftMargin = if (helper.adapterPosition == 0) slideP else itemP
                // The last item also gets slideP on its right, and the others get 0. With three
                // items, position 0 gets left slideP, position 1 gets left itemP, and position 2
                // gets left itemP and right slideP. A single item gets slideP on both sides.
                marginLayoutParams.rightMargin = if (helper.adapterPosition == data.size - 1) slideP else 0
                // A missing bg_color falls back to a fixed grey. A bg_color that Color.parseColor
                // cannot read makes it throw.
                background = ShapeUtils.getRectangleShapeDrawable(if (item.bg_color.isNullOrEmpty()) Color.parseColor("#969C99") else Color.parseColor(item.bg_color), MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_6))
            }
            helper.getView<View>(R.id.vAlpha).apply {
                background = ShapeUtils.getGradientShapeDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor), MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_6))
            }
            helper.setText(R.id.tvTitle, item.name ?: "")
            helper.setOnClickListener(R.id.frameLayout) { CircleDetailActivity.open(requireActivity(), item.id ?: "", true) }
            // A null post_cnt shows as 0.
            helper.setText(R.id.tvDiscussNum, "${item.post_cnt ?: 0}位馆友在讨论")
            // Only the first participant's avatar is shown. The view is hidden when participants
            // is null or empty or that URL is empty. Otherwise it is shown again, since holders
            // are reused.
            val imageUrl = item.participants?.firstOrNull()
            val imageView = helper.getView<SimpleDraweeView>(R.id.draweeView)
            if (imageUrl.isNullOrEmpty()) {
                imageView.visibility = View.GONE
            } else {
                imageView.setImageURI(imageUrl)
                imageView.visibility = View.VISIBLE
            }
        }
    }

    //圈子第一个页面 列表的 adapter
    override fun createAdapter(): ExRecyclerView.ExRecyclerAdapter<CirclePost> = CirclePostAdapter(requireActivity(), arrayListOf())

    override fun layoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Sends two separate GET requests with no parameters, one for recommended circles and one for
     * official tags. Each answer handles only its own header row.
     */
    private fun loadTag() {
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/findsearch/circles/", HashMap<String, String>(), CircleListResult::class.java, object : HttpDataHelper.OnAutoRequestListener<CircleListResult> {
            override fun onRequestSuccess(obj: CircleListResult?, response: Response?) {
                if (!obj?.circle_list.isNullOrEmpty())
                    // The row jumps back to its first item only when new circles arrived.
                    headView.containerView.findViewById<RecyclerView>(R.id.rvRecommend).scrollToPosition(0)
                // An empty or missing list hides the whole recommended section, and setNewData
                // then clears the row.
                headView.containerView.findViewById<LinearLayout>(R.id.llCircles).visibility = if (obj?.circle_list.isNullOrEmpty()) View.GONE else View.VISIBLE
                headView.circleRecommendAdapter.setNewData(obj?.circle_list ?: emptyList())
            }

            override fun onRequestFailure(response: Response?) {
                // On failure the section is hidden and the previous data stays in the adapter.
                headView.containerView.findViewById<LinearLayout>(R.id.llCircles).visibility = View.GONE
            }

        })
        HttpDataHelper.autoRequestGet(URLConfig.HOST + "api/findsearch/circletags/", HashMap<String, String>(), CircleOfficialTagResult::class.java, object : HttpDataHelper.OnAutoRequestListener<CircleOfficialTagResult> {
            override fun onRequestSuccess(obj: CircleOfficialTagResult?, response: Response?) {
                // The official tag row follows the same rules: scroll back to the start only when
                // data arrives, hide on empty or failure.
                if (!obj?.circletag_list.isNullOrEmpty())
                    headView.containerView.findViewById<RecyclerView>(R.id.rvOfficialTag).scrollToPosition(0)
                headView.containerView.findViewById<LinearLayout>(R.id.llOfficialCircle).visibility = if (obj?.circletag_list.isNullOrEmpty()) View.GONE else View.VISIBLE
                headView.circleOfficialRecommendAdapter.setNewData(obj?.circletag_list ?: emptyList())
            }

            override fun onRequestFailure(response: Response?) {
                headView.containerView.findViewById<LinearLayout>(R.id.llOfficialCircle).visibility = View.GONE
            }

        })
    }

    /**
     * On load-more with existing posts, sends the last post's id as "before". For example, posts
     * with ids a, b, c give before=c, and a null last id gives "". In every other case it sends no
     * parameters and, as a side effect, calls loadTag.
     */
    override fun requetParams(isloadMore: Boolean): RequestModel {
        val params = HashMap<String, String>().apply {
            if (isloadMore && adapter.datas.isNotEmpty())
                put("before", adapter.datas[adapter.datas.size - 1].id ?: "")
            else
                loadTag()
        }
        // The All tab reads the public circle post list, and MyFocus reads the user's own circles'
        // post list.
        return RequestModel(if (curSelectType == CircleHomeType.All) URLConfig.HOST + "api/findsearch/circleposts/" else URLConfig.HOST + "api/mycircles/postlist/", params)
    }

    /**
     * A null post_list counts as an empty page.
     */
    override fun parseResult(result: CircleHomeResult) = result.post_list ?: emptyList()

    @Subscribe
    fun updateFavEvent(eventFav: EventFav) {
        if (eventFav.favType == EventFavType.POST) {
            for (circlePost in adapter.datas) {
                if (eventFav.mainId == circlePost.id) {
                    if (eventFav.favAction == EventFavAction.FAV) {
                        circlePost.fav_cnt++
                    } else if (eventFav.favAction == EventFavAction.UN_FAV) {
                        circlePost.fav_cnt--
                    }
                    adapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * 添加评论后 刷新列表
     */
    @Subscribe
    fun updateCommentEvent(eventComment: EventComment) {
        // Same pattern as updateFavEvent for comments. The first matching post's comment_cnt goes
        // up on ACTION_TYPE_ADD and down on ACTION_TYPE_DELETE. Other action types change nothing
        // but still trigger notifyDataSetChanged.
        if (eventComment.commentType == CommentType.POST) {
            for (circlePost in adapter.datas) {
                if (eventComment.mainId == circlePost.id) {
                    when (eventComment.actionType) {
                        ACTION_TYPE_ADD -> circlePost.comment_cnt++
                        ACTION_TYPE_DELETE -> circlePost.comment_cnt--
                    }
                    adapter.notifyDataSetChanged()
                    break
                }
            }
        }
    }

    /**
     * One listener shared by both header rows. Only onScrollStateChanged does anything, storing
     * the new state in tagState for onCheckCanDoRefresh.
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            tagState = newState
        }

        // Adds nothing beyond the base implementation.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }
}
