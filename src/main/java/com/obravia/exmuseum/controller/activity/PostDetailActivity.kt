/*
 * Shows one circle post by its id: author header, body text, image grid, circle card, gift strip
 * and like state, with a two-page pager below for comments and the like log. The post id arrives
 * in the launch intent, and refreshPostInfo loads the post detail and the gift list over HTTP,
 * storing the detail in postResult. initViewData, updateFavStatus and the photo layout methods
 * then read postResult to fill the views. Like, delete and comment-delete actions go to the
 * server, and results are sent to or received from other screens through EventBus. Pull-to-refresh
 * on each page is allowed only while the app bar is fully expanded.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.adapter.FavLogAdapter
import com.obravia.exmuseum.controller.dialog.AddCommentDialog
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.dialog.MineMoreDialog
import com.obravia.exmuseum.controller.fragment.GiftAPangDialog
import com.obravia.exmuseum.controller.fragment.GiftListDialogFragment
import com.obravia.exmuseum.controller.fragment.GiftSendDialogFragment
import com.obravia.exmuseum.controller.list.CommentLoader
import com.obravia.exmuseum.controller.list.CommentState
import com.obravia.exmuseum.ext.publisherTime
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.model.data.PostDetailResult
import com.obravia.exmuseum.model.event.ACTION_TYPE_DELETE
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventComment
import com.obravia.exmuseum.model.event.EventHeart
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.model.event.HeartType
import com.obravia.exmuseum.model.result.FavLog
import com.obravia.exmuseum.model.result.FavLogResult
import com.obravia.exmuseum.model.result.GiftListResult
import com.obravia.exmuseum.util.CircleHelper
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ImageUtil
import com.obravia.exmuseum.util.ShapeUtils
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.Comment
import com.obravia.exmuseum.widget.CommentRequestData
import com.obravia.exmuseum.widget.CommentType
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.IconFontView
import com.obravia.exmuseum.widget.RefreshLayout

import `in`.srain.cube.views.ptr.PtrFrameLayout

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

/**
 * Listens to its own app bar offset and answers the refresh layouts' can-refresh check, so both
 * pager pages share one rule for when a pull may start.
 */
class PostDetailActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener,
    RefreshLayout.OnCheckCanDoRefreshListener {

    /**
     * Built in initView and set on the pager; it creates the comment page at position 0 and the
     * like log page at position 1.
     */
    private var postViewPagerAdapter: PostViewPagerAdapter? = null
    /**
     * Window width read once when the activity object is built, from the application context; the
     * photo layouts divide it into grid cell sizes.
     */
    private val screenWith = DeviceUtils.getWindowWidth(MyApplication.getInstance())

    /**
     * Last post detail loaded from the server, or null until the first successful load. Every
     * view-filling method reads it, and the like toggle changes its fav_flag and fav_cnt in place.
     */
    @JvmField
    var postResult: CirclePost? = null
    /**
     * Post id from the launch intent; onCreate finishes the activity when it is empty, so later
     * methods run only with a non-empty id.
     */
    var postId: String = ""
    /**
     * Loader behind the comment page, kept once that page is built in initCommentView.
     */
    var commentLoader: CommentLoader? = null
    /**
     * Refresh layout of the like log page, kept once initFavView has run.
     */
    var favRefreshLayout: RefreshLayout? = null
    /**
     * Request for the like log that is still in flight. requestFav sets it and both of its
     * callbacks clear it, so a second request cannot start while one is running.
     */
    var favCall: Call? = null

    /**
     * Registers with EventBus before the id check, so an activity that finishes at once still has
     * a matching unregister in onDestroy. The post and gift requests are sent before the views are
     * wired, and their callbacks fill the views when they arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_post_detail)
        EventBus.getDefault().register(this)
        postId = intent?.getStringExtra(EXTRA_POST_ID) ?: ""
        if (TextUtils.isEmpty(postId)) {
            ToastUtils.show(this, "不存在该条动态")
            finish()
            return
        }
        refreshPostInfo()

        findViewById<IconFontView>(R.id.tvBack).setOnClickListener { finish() }
        initView()
    }

    /**
     * Unregisters from EventBus so no more post events reach this activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives comment events from EventBus and reloads the post when one of its comments was
     * deleted, so the comment count and other details match the server.
     */
    @Subscribe
    fun updateAction(eventComment: EventComment) {
        if (eventComment.commentType == CommentType.POST) {
            // Only deletions reload the post. Other action types are ignored here.
            if (eventComment.actionType == ACTION_TYPE_DELETE) {
                refreshPostInfo()
            }
        }
    }

    /**
     * Wires the pager, the tab labels, the gift, like and more buttons, and the comment box. Every
     * handler reads postResult or postId when it fires, not when it is set, so it sees the latest
     * loaded data.
     */
    private fun initView() {
        postViewPagerAdapter = PostViewPagerAdapter()
        findViewById<ViewPager>(R.id.viewPager).adapter = postViewPagerAdapter
        // Only page selection matters here: the matching tab label is highlighted.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updatePageText(position)

            }

        })

        // Tracks how far the app bar is collapsed; onCheckCanDoRefresh uses it.
        findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(this)

        findViewById<TextView>(R.id.tvComment).setOnClickListener { showCommentDialog() }

        // The two count labels act as tabs: the comment count jumps to page 0 and the like count
        // to page 1.
        findViewById<TextView>(R.id.tvCommentNum).setOnClickListener {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        }
        findViewById<TextView>(R.id.tvLikeNum).setOnClickListener {
            findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        }
        // Opens the gift list for this post with the current gift count, or 0 before the detail
        // has loaded; the dialog's callback reloads the gift strip.
        findViewById<LinearLayout>(R.id.llGiftParent).setOnClickListener {
            val url = URLConfig.gifts(postId)
            GiftListDialogFragment(
                url,
                postResult?.gift_cnt ?: 0
            ) { initGiftUserList() }
                .show(supportFragmentManager, "gift")
        }
        findViewById<LinearLayout>(R.id.llGift).setOnClickListener {
            showSendDialog()
        }

        // Like toggle. The server call flips the state, and on success the local copy is flipped
        // to match without reloading the post. Example: fav_flag true and fav_cnt 10 give fav_flag
        // false, fav_cnt 9 and an EventHeart carrying 9. Then updateFavStatus redraws the heart.
        findViewById<LinearLayout>(R.id.flFav).setOnClickListener {
            HttpDataHelper.requsetPost(URLConfig.actionPost(postId), null, object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response?) {
                    // A null response ends the handler without any change or message.
                    if (response == null) return
                    if (response.isSuccessful) {
                        // Local copy of the post id for the event; it has the same value as the
                        // field.
                        val postId = postId
                        val fav_cnt = postResult?.fav_cnt ?: 0
                        val fav_flag = postResult?.fav_flag ?: false
                        if (fav_flag) {
                            postResult?.fav_flag = false
                            postResult?.fav_cnt = fav_cnt - 1
                            EventBus.getDefault()
                                .post(EventHeart(HeartType.POST, false, postId, fav_cnt - 1))
                        } else {
                            postResult?.fav_flag = true
                            postResult?.fav_cnt = fav_cnt + 1
                            EventBus.getDefault()
                                .post(EventHeart(HeartType.POST, true, postId, fav_cnt + 1))
                        }
                        updateFavStatus()
                    } else {
                        // Any other server result shows the server's message and leaves the local
                        // like state unchanged.
                        ToastUtils.show(this@PostDetailActivity, response.desc ?: "")
                    }
                }

            })
        }
        // The more menu gets the author id, or an empty id before the detail has loaded. Its
        // callback reports a type: copy shows a toast, deletion deletes through the URL the dialog
        // supplies, and the other type asks for confirmation before deleting through this post's
        // delete URL.
        findViewById<IconFontView>(R.id.tvMore).setOnClickListener {
            MineMoreDialog.showMine(
                this,
                postResult?.author?.id ?: "",
                false,
                object : MineMoreDialog.OnToastListener {
                    override fun onToast(msg: String) {
                        ToastUtils.show(this@PostDetailActivity, msg)
                    }

                    override fun onTo(type: Int, url: String) {
                        when (type) {
                            MineMoreDialog.TYPE_COPY -> {
                                ToastUtils.show(this@PostDetailActivity, "已复制")
                            }
                            MineMoreDialog.TYPE_DELETION -> {
                                deleteCircle(url)
                            }
                            MineMoreDialog.TYPE_OTHER -> {
                                CommonDialog(this@PostDetailActivity).setTitleVisibility(View.GONE)
                                    .setCanelText("取消").setConfirmText("删除")
                                    .setOnConfirmListener { deleteCircle(URLConfig.deletePost(postId)) }
                                    .setContent("确定要删除该条动态?")
                                    .show()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Sends the delete request to the given URL and always toasts the server's message. On success
     * it closes the screen and posts an EventPost with the post's circle id, falling back to its
     * circle tag id and then to an empty string, so other screens can react.
     */
    fun deleteCircle(url: String) {
        HttpDataHelper.requsetPost(url, null, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                toast(response.desc)

                if (response.isSuccessful) {
                    finish()
                    EventBus.getDefault()
                        .post(
                            EventPost(
                                ActionPost.Create,
                                postResult?.circle?.id ?: postResult?.circletag?.id ?: ""
                            )
                        )
                }
            }

        })
    }

    /**
     * Opens the send-gift dialog. After a gift is sent, the callback reloads the post, which also
     * reloads the gift strip, and shows a follow-up dialog with the value the callback receives.
     */
    fun showSendDialog() {
        val url = URLConfig.sendCirclePostGift(postId)
        GiftSendDialogFragment(url) {
            refreshPostInfo()
            GiftAPangDialog(this, it).show()
        }.show(supportFragmentManager, "gift")
    }

    /**
     * Fills the gift strip from the gift list endpoint. Each child of the image row is expected to
     * be a group holding an image view first and a count label second.
     */
    private fun initGiftUserList() {
        // Hides every slot first, so when fewer gifts come back the extra slots stay hidden. If
        // the request fails, all slots remain hidden.
        for (i in findViewById<LinearLayout>(R.id.llGiftImageParent).children) {
            i.visibility = View.GONE
        }
        HttpDataHelper.autoRequestGet(
            URLConfig.gifts(postId),
            null,
            GiftListResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<GiftListResult> {
                override fun onRequestSuccess(obj: GiftListResult?, response: Response?) {
                    if (obj == null) return
                    // Whether the strip shows at all depends on the full gifts list, while the
                    // slot images come from latest_3_gifts.
                    if (!obj.gifts.isNullOrEmpty()) {
                        // at most three latest gifts are shown
                        obj.latest_3_gifts?.forEachIndexed { index, gifttipper ->
                            if (index < 3) {
                                val item = findViewById<LinearLayout>(R.id.llGiftImageParent)
                                    .getChildAt(index) as ViewGroup
                                val imageView = item.getChildAt(0) as SimpleDraweeView
                                val countTextView = item.getChildAt(1) as TextView
                                // A gift without an image URL clears the slot's image instead of
                                // keeping the previous one.
                                if (!gifttipper.gift?.img_url.isNullOrEmpty()) {
                                    imageView.setImageURI(gifttipper.gift!!.img_url)
                                } else {
                                    imageView.setImageURI(null as String?)
                                }
                                // The count badge appears only for counts above 1 and is capped in
                                // text. Example: count 1 hides it, 42 shows "42", 150 shows "99+".
                                if (gifttipper.count > 1) {
                                    countTextView.visibility = View.VISIBLE
                                    countTextView.text =
                                        if (gifttipper.count > 99) "99+" else gifttipper.count.toString()
                                } else {
                                    countTextView.visibility = View.GONE
                                }
                                item.visibility = View.VISIBLE
                            }
                        }
                        findViewById<LinearLayout>(R.id.llGiftParent).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llGiftParent).visibility = View.GONE
                    }
                    // Gift total in the label is capped. Example: 1200 shows "999+".
                    findViewById<TextView>(R.id.tvGiftNum).text =
                        "${if (obj.gift_cnt > 999) "999+" else obj.gift_cnt.toString()}位馆友送出了礼物"
                }


                // Failures are ignored; the strip stays as it was after the slots were hidden.
                override fun onRequestFailure(response: Response?) {

                }

            }
        )
    }

    /**
     * Opens the comment box with no reply prefix; the callback sends a top-level comment on this
     * post.
     */
    private fun showCommentDialog() {
        AddCommentDialog(this, null, SendCommentCallback(this)).show()
    }

    /**
     * Highlights the tab label at the selected position and greys out the others. A position
     * outside the label row is ignored, so a label row with fewer children than pages cannot cause
     * an index error.
     */
    private fun updatePageText(position: Int) {
        if (position < 0 || position >= findViewById<LinearLayout>(R.id.llPageText).childCount) return
        for (i in findViewById<LinearLayout>(R.id.llPageText).children.withIndex()) {
            val textView = i.value as TextView
            if (i.index == position) {
                textView.setTextColor(
                    SkinCompatResources.getColor(
                        applicationContext, R.color.main_text
                    )
                )
            } else {
                textView.setTextColor(
                    SkinCompatResources.getColor(
                        applicationContext, R.color.ther_text
                    )
                )
            }
        }
    }

    /**
     * Shows the loader and requests the post detail. initGiftUserList is called right after the
     * request is sent, not after it returns, so the two requests run at the same time.
     */
    fun refreshPostInfo() {
        showLoading()

        HttpDataHelper.autoRequestGet(
            URLConfig.postDetail(postId),
            HashMap<String, String>(),
            PostDetailResult::class.java, object :
                HttpDataHelper.OnAutoRequestListener<PostDetailResult> {
                override fun onRequestFailure(response: Response?) {
                    hideLoading()

                }

                override fun onRequestSuccess(obj: PostDetailResult?, response: Response?) {
                    hideLoading()
                    // updateFavStatus runs before postResult is replaced, so it draws the like
                    // state from the previous detail if there is one; initViewData draws it again
                    // from the new detail.
                    updateFavStatus()
                    if (response != null && response.isSuccessful) {
                        // A successful response with no detail sets postResult to null, and
                        // initViewData then changes nothing.
                        postResult = obj?.detail
                        initHeadViewData()
                    } else {
                        ToastUtils.show(applicationContext, response?.desc ?: "")
                        return
                    }
                }
            })
        initGiftUserList()
    }

    /**
     * Single entry point that fills the header from postResult.
     */
    private fun initHeadViewData() {
        initViewData()
    }

    /**
     * Fills every header view from postResult. Nothing is touched while postResult is null, so
     * views keep their last values.
     */
    private fun initViewData() {
        if (postResult != null) {
            val author = postResult!!.author
            if (author != null) {
                findViewById<LinearLayout>(R.id.llThemPage).setOnClickListener {
                    ThemPageActivityV2.open(this@PostDetailActivity, author.id)
                }
                findViewById<TextView>(R.id.tvUserName).text = author.nickname

                // The gender and sign label stays empty only when both fields are empty. Otherwise
                // gender "1" selects the first label and any other value, including empty, selects
                // the second. Example: gender "2" and sign empty give a leading separator followed
                // by the second label alone.
                if (author.constellation.isNullOrEmpty() && author.gender.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tvSex).text = ""
                } else {
                    val sex = if (author.gender == "1") "男生" else "女生"
                    findViewById<TextView>(R.id.tvSex).text =
                        " | ${author.constellation ?: ""}${sex}"
                }

                // With no avatar URL, ImageUtil draws a head image from the author's sign instead.
                if (TextUtils.isEmpty(author.img_url)) {
                    ImageUtil.setHeadImage(
                        findViewById(R.id.ivConstellation),
                        author.constellation
                    )
                } else {
                    findViewById<SimpleDraweeView>(R.id.ivConstellation).setImageURI(
                        Uri.parse(
                            author.img_url
                        )
                    )
                }

                // The medal is shown, stretched to the view bounds, only when it has an image URL;
                // otherwise it is hidden.
                if (!TextUtils.isEmpty(author.medal_img)) {
                    findViewById<SimpleDraweeView>(R.id.ivMedal).setImageURI(Uri.parse(author.medal_img))
                    findViewById<SimpleDraweeView>(R.id.ivMedal).hierarchy
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    findViewById<SimpleDraweeView>(R.id.ivMedal).visibility = View.VISIBLE
                } else {
                    findViewById<SimpleDraweeView>(R.id.ivMedal).visibility = View.GONE
                }
            }
            // An empty or missing body hides the content text, so no blank gap is left.
            if (postResult?.body.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvContent).visibility = View.GONE
                findViewById<TextView>(R.id.tvContent).text = postResult?.body
            } else {
                findViewById<TextView>(R.id.tvContent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvContent).text = postResult?.body
            }

            // The circle card appears only when the post belongs to a circle, and it shows the
            // circle's name, description, image and join state.
            if (postResult?.circle != null) {
                findViewById<ConstraintLayout>(R.id.clParent).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvName).text = postResult?.circle?.name
                findViewById<TextView>(R.id.tvDes).text = postResult?.circle?.desc
                if (!postResult?.circle?.img_url.isNullOrEmpty()) {
                    findViewById<SimpleDraweeView>(R.id.sdvImage)
                        .setImageURI(postResult?.circle?.img_url)
                }
                // The circle captured here is the one the click and join handlers use, so a later
                // reload that replaces postResult rebinds them through this method.
                val circle = postResult?.circle!!
                updateJoinStatus(circle)
                findViewById<ConstraintLayout>(R.id.clParent).setOnClickListener {
                    circle.id?.let {
                        CircleDetailActivity.open(this@PostDetailActivity, it, false)
                    }
                }
                findViewById<LinearLayout>(R.id.llJoin).setOnClickListener {
                    joinCircle(circle)
                }

                // Card background uses the circle's own color string when present, parsed by
                // Color.parseColor, and falls back to the main text color.
                val colors =
                    if (postResult?.circle?.bg_color.isNullOrEmpty()) color(R.color.main_text)
                    else Color.parseColor(postResult?.circle?.bg_color)

                findViewById<ConstraintLayout>(R.id.clParent).background = ShapeUtils.getRectangleShapeDrawable(
                    colors,
                    resources.getDimensionPixelSize(R.dimen.w_6)
                )
            } else {
                findViewById<ConstraintLayout>(R.id.clParent).visibility = View.GONE
            }

            // The time label is left unchanged when the formatted time comes out null or empty.
            val createTime = postResult?.create_at?.publisherTime()
            if (!createTime.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvUpdate).text = createTime
            }
            // Comment count is capped in the tab label. Example: 1500 shows "999+" and 12 shows
            // "12".
            findViewById<TextView>(R.id.tvCommentNum).text = "评论 ${(
                    if (postResult!!.comment_cnt > 999) "999+" else "${postResult!!.comment_cnt}"
                    )}"

            findViewById<TextView>(R.id.tvGiftNum).text = "${
                if (postResult!!.gift_cnt > 999) "999+" else "${postResult!!.gift_cnt}"
            }位馆友送出了礼物"

            updateFavStatus()
            // Both grids are hidden first, so a post without images shows no grid and a layout
            // method shows only the grids it uses.
            findViewById<GridLayout>(R.id.glImageParent).visibility = View.GONE
            findViewById<GridLayout>(R.id.glImageParent2).visibility = View.GONE
            // layout depends on the number of images
            if (!postResult?.image_list.isNullOrEmpty()) {
                // Image count picks the layout. Example: 3 images or 6 and more use the
                // three-column grid; 5 use two on top and three below; 1, 2 or 4 use the one- or
                // two-column grid.
                when {
                    postResult?.image_list?.size == 3 || postResult?.image_list?.size!! >= 6 -> {
                        smallPhoto(postResult?.image_list!!)
                    }
                    postResult?.image_list?.size == 5 -> {
                        mediumPhoto(postResult?.image_list!!)
                    }
                    else -> {
                        bitPhoto(postResult?.image_list!!)
                    }
                }
            }

        }
    }

    /**
     * Lays out images as two large cells in the upper grid and smaller cells in a three-column
     * lower grid. Cell heights come from integer division of the screen width minus a margin.
     * Example: with a 1080 px window and a 40 px margin, the upper cells are 520 px high. Only
     * height is set; width comes from the grid and the cell layout.
     */
    private fun mediumPhoto(imageList: List<String?>) {
        findViewById<GridLayout>(R.id.glImageParent).removeAllViews()
        findViewById<GridLayout>(R.id.glImageParent2).removeAllViews()
        findViewById<GridLayout>(R.id.glImageParent).visibility = View.VISIBLE
        findViewById<GridLayout>(R.id.glImageParent2).visibility = View.VISIBLE
        val twoColumnCellSize =
            (screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_34)) / 2

        findViewById<GridLayout>(R.id.glImageParent).layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        findViewById<GridLayout>(R.id.glImageParent).columnCount = 2

        val threeColumnCellSize =
            (screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_38)) / 3

        findViewById<GridLayout>(R.id.glImageParent2).layoutParams.width =
            ViewGroup.LayoutParams.MATCH_PARENT

        findViewById<GridLayout>(R.id.glImageParent2).columnCount = 3

        // first two images go to the upper grid, the rest to the lower one
        imageList.forEachIndexed { index, s ->
            if (!s.isNullOrEmpty()) {
                // Inflated with the grid as parent but not attached, so the layout params are
                // GridLayout params that can be changed before addView.
                val childView =
                    LayoutInflater.from(MyApplication.context)
                        .inflate(R.layout.layout_image_post, findViewById(R.id.glImageParent), false)
                val layoutParams = childView?.layoutParams as GridLayout.LayoutParams
                childView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(s)
                // The choice uses the index in the full list, including skipped empty entries.
                // Example: if index 0 is empty, the image at index 1 still goes to the upper grid
                // and the image at index 2 goes to the lower grid.
                if (index <= 1) {
                    layoutParams.height = twoColumnCellSize
                    findViewById<GridLayout>(R.id.glImageParent).addView(childView)
                } else {
                    layoutParams.height = threeColumnCellSize
                    findViewById<GridLayout>(R.id.glImageParent2).addView(childView)
                }
                // The viewer gets the whole list and the original index, so the tapped image opens
                // at the matching position.
                childView.setOnClickListener {
                    PhotoViewActivity.openImageList(this, imageList, index)
                }

            }
        }
    }

    /**
     * Lays out images in square-height cells half the usable width. A single image gets one column
     * and a grid sized to fit one cell, its side margins and the grid padding; otherwise two
     * columns across the full width.
     */
    private fun bitPhoto(imageList: List<String?>) {
        findViewById<GridLayout>(R.id.glImageParent).removeAllViews()
        findViewById<GridLayout>(R.id.glImageParent).visibility = View.VISIBLE
        val imageWidth =
            (screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_34)) / 2

        // Column count matches the width rule below: one column for a single image, two for any
        // other count.
        val colum = if (imageList.size == 1) 1 else 2

        if (imageList.size == 1) {
            findViewById<GridLayout>(R.id.glImageParent).layoutParams.width =
                imageWidth + MyApplication.getInstance().resources.getDimensionPixelSize(
                    R.dimen.w_2
                ) * 2 +
                        findViewById<GridLayout>(R.id.glImageParent).paddingLeft + findViewById<GridLayout>(
                    R.id.glImageParent
                ).paddingRight
        } else {
            findViewById<GridLayout>(R.id.glImageParent).layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
        }

        findViewById<GridLayout>(R.id.glImageParent).columnCount = colum
        imageList.forEachIndexed { index, s ->
            if (!s.isNullOrEmpty()) {
                val childView =
                    LayoutInflater.from(MyApplication.context)
                        .inflate(R.layout.layout_image_post, findViewById(R.id.glImageParent), false)
                val layoutParams = childView?.layoutParams as GridLayout.LayoutParams
                // Every cell gets the same height, the computed half width.
                layoutParams.height = imageWidth
                childView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(s)
                findViewById<GridLayout>(R.id.glImageParent).addView(childView)
                childView.setOnClickListener {
                    PhotoViewActivity.openImageList(this@PostDetailActivity, imageList, index)
                }
            }
        }
    }

    /**
     * Lays out images in a grid whose column count and width follow the image count. A single
     * image uses a fixed-size cell; any other count uses a third of the usable width per cell.
     * Grids of 2 or 4 are sized to two cells plus their margins; all other counts fill the width
     * with three columns.
     */
    private fun smallPhoto(imageList: List<String?>) {
        findViewById<GridLayout>(R.id.glImageParent).removeAllViews()
        findViewById<GridLayout>(R.id.glImageParent).visibility = View.VISIBLE
        val imageWidth = if (imageList.size == 1) {
            MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_140)
        } else
            (screenWith - MyApplication.getInstance().resources.getDimensionPixelSize(R.dimen.w_38)) / 3

        val colum = when (imageList.size) {
            1 -> {
                // Grid width is one cell plus a margin on each side plus the grid's own padding,
                // so the grid hugs the single image.
                findViewById<GridLayout>(R.id.glImageParent).layoutParams.width =
                    imageWidth + MyApplication.getInstance().resources.getDimensionPixelSize(
                        R.dimen.w_2
                    ) * 2 +
                            findViewById<GridLayout>(
                                R.id.glImageParent
                            ).paddingLeft + findViewById<GridLayout>(R.id.glImageParent).paddingRight
                1
            }
            2, 4 -> {
                // Width here is two cells, four side margins and the padding. Example: cells of
                // 340 px, margins of 4 px and 20 px padding on each side give 680 + 16 + 40 = 736
                // px.
                findViewById<GridLayout>(R.id.glImageParent).layoutParams.width =
                    imageWidth * 2 + MyApplication.getInstance().resources.getDimensionPixelSize(
                        R.dimen.w_2
                    ) *
                            4 + findViewById<GridLayout>(R.id.glImageParent).paddingLeft + findViewById<GridLayout>(
                        R.id.glImageParent
                    ).paddingRight
                2
            }
            else -> {
                findViewById<GridLayout>(R.id.glImageParent).layoutParams.width =
                    ViewGroup.LayoutParams.MATCH_PARENT
                3
            }
        }
        findViewById<GridLayout>(R.id.glImageParent).columnCount = colum
        imageList.forEachIndexed { index, s ->
            if (!s.isNullOrEmpty()) {
                val childView =
                    LayoutInflater.from(MyApplication.context)
                        .inflate(R.layout.layout_image_post, findViewById(R.id.glImageParent), false)
                val layoutParams = childView?.layoutParams as GridLayout.LayoutParams
                // Cells are as high as they are wide, so every cell in the grid is the same size.
                layoutParams.height = imageWidth
                childView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(s)
                findViewById<GridLayout>(R.id.glImageParent).addView(childView)
                childView.setOnClickListener {
                    PhotoViewActivity.openImageList(this@PostDetailActivity, imageList, index)
                }
            }
        }
    }

    /**
     * Does nothing when the circle is already joined. Otherwise it shows the loader, asks
     * CircleHelper to join, and redraws the join button from circle.join_flag only when the
     * callback reports success.
     */
    private fun joinCircle(circle: Circle) {
        if (circle.join_flag != true) {
            showLoading()
            CircleHelper.join(circle) {
                hideLoading()
                if (it) {
                    updateJoinStatus(circle)
                }
            }
        }
    }

    /**
     * Draws the join button from join_flag: the first child of the join row is hidden once joined,
     * and the second child, a TextView, gets a muted color and the joined label. A false or null
     * flag shows the icon and the join label in the main color.
     */
    private fun updateJoinStatus(circle: Circle) {
        if (circle.join_flag == true) {
            findViewById<LinearLayout>(R.id.llJoin).getChildAt(0).visibility = View.GONE
            (findViewById<LinearLayout>(R.id.llJoin).getChildAt(1) as TextView).setTextColor(
                SkinCompatResources.getColor(
                    applicationContext, R.color.five_text
                )
            )
            (findViewById<LinearLayout>(R.id.llJoin).getChildAt(1) as TextView).text = "已加入"
        } else {
            findViewById<LinearLayout>(R.id.llJoin).getChildAt(0).visibility = View.VISIBLE
            (findViewById<LinearLayout>(R.id.llJoin).getChildAt(1) as TextView).setTextColor(
                SkinCompatResources.getColor(
                    applicationContext, R.color.main_text
                )
            )
            (findViewById<LinearLayout>(R.id.llJoin).getChildAt(1) as TextView).text = "加入"

        }
    }

    /**
     * Two pages built from the same layout; position 0 becomes the comment list and any other
     * position the like log. Each page is set up again whenever the pager recreates it.
     */
    inner class PostViewPagerAdapter : PagerAdapter() {
        /**
         * instantiateItem returns the page view itself, so plain equality matches a view to its
         * key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view =
                LayoutInflater.from(applicationContext).inflate(
                    R.layout.layout_post_detail_page,
                    container,
                    false
                )
            // The view is added to the container before the page is set up, and destroyItem
            // removes it again.
            container.addView(view)
            if (position == 0) {
                initCommentView(view)
            } else {
                initFavView(view)
            }
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            if (`object` is View) {
                container.removeView(`object`)
            }
        }

        /**
         * Fixed at two pages, matching the two tab labels.
         */
        override fun getCount(): Int {
            return 2
        }
    }

    /**
     * Last offset reported by the app bar; 0 means it is fully expanded, and it is negative while
     * it is collapsed.
     */
    private var verticalOffset = 0
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        this.verticalOffset = verticalOffset
    }

    /**
     * Both page refresh layouts use this check, so a pull refreshes only when the app bar is fully
     * expanded and otherwise scrolls the app bar.
     */
    override fun onCheckCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
        return verticalOffset == 0
    }

    /**
     * Opens the comment box prefixed with the reply target's nickname; the callback sends a reply
     * to that comment.
     */
    private fun onSelectComment(comment: Comment) {
        AddCommentDialog(this, "回复 ${comment.nickname}:", SendSonCommentCallback(this, comment)).show()
    }


    /**
     * Builds the comment page: an empty-state view, a CommentLoader that owns the list and its
     * requests, and a refresh layout that drives the loader. The loader's selection callback opens
     * the reply box.
     */
    private fun initCommentView(view: View) {
        val emptyView = LayoutInflater.from(applicationContext).inflate(
            R.layout.layout_empty_view, null
        )
        emptyView.setPadding(0, dimen(R.dimen.w_100), 0, 0)
        emptyView.findViewById<TextView>(R.id.tvEmptyView).text = "等呀等一个回复"
        emptyView.findViewById<ImageView>(R.id.ivPic).setImageResource(R.drawable.nempty_review)

        val refreshLayout = view.findViewById<RefreshLayout>(R.id.refreshLayout)
        val recyclerView = view.findViewById<ExRecyclerView>(R.id.exRecyclerView)
        val url = URLConfig.circleComment(postId)
        val publishUrl = URLConfig.circleAddComment(postId)

        val loader = CommentLoader(
            this,
            CommentRequestData(
                url, publishUrl, CircleDeleteCommentUrl, CircleFavCommentUrl,
                CircleUnFavCommentUrl, CircleSonCommentUrl, postId
            )
            , CommentType.POST, recyclerView
        ) { comment ->
            onSelectComment(comment)
        }
        // Stored so the field points at the loader of the latest comment page.
        commentLoader = loader
        // Each pull asks the loader to reload the comments from the first page.
        refreshLayout.setOnRefreshListener(RefreshLayout.OnRefreshListener {
            loader.refreshInfo()
        })
        loader.setOnCommentLoadListener { success ->
            // Only the end of a load completes the refresh; the loading states are skipped.
            if (success != CommentState.LoadingFinish) return@setOnCommentLoadListener
            refreshLayout.refreshComplete(true)
            // The empty-state view is added as a header when the list has no items once loading is
            // finished.
            if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
                recyclerView.addHeaderView(emptyView)
            }
        }
        // autoRefresh starts the first load through the refresh listener, so the comments load as
        // soon as the page is built.
        refreshLayout.setOnCheckCanDoRefreshListener(this)
        refreshLayout.autoRefresh()
    }

    /**
     * Builds the like log page: an empty list with FavLogAdapter, refresh gated by the app bar,
     * and each pull calling requestFav as a first-page load. autoRefresh starts the first request
     * at once.
     */
    private fun initFavView(view: View) {
        val emptyView = LayoutInflater.from(applicationContext).inflate(
            R.layout.layout_empty_view,
            null
        )
        emptyView.setPadding(0, dimen(R.dimen.w_100), 0, 0)
        val refreshLayout = view.findViewById<RefreshLayout>(R.id.refreshLayout)
        val recyclerView = view.findViewById<ExRecyclerView>(R.id.exRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)
        val adapter = FavLogAdapter(
            applicationContext,
            ArrayList<FavLog>()
        )
        recyclerView.adapter = adapter
        refreshLayout.setOnCheckCanDoRefreshListener(this)
        refreshLayout.setOnRefreshListener(RefreshLayout.OnRefreshListener {
            requestFav(
                adapter,
                recyclerView,
                refreshLayout,
                emptyView,
                false
            )
        })
        refreshLayout.autoRefresh()
        favRefreshLayout = refreshLayout
    }

    /**
     * Loads one page of the like log into the adapter. A load-more request passes the last item's
     * id as "before"; a first-page request passes no cursor and replaces the list.
     */
    fun requestFav(
        favLogAdapter: FavLogAdapter,
        exRecyclerView: ExRecyclerView,
        refreshLayout: RefreshLayout,
        emptyView: View,
        isLoadMore: Boolean
    ) {
        // a request still running blocks a new one
        if (favCall != null && !favCall!!.isCanceled) return
        val map = HashMap<String, String>()
        val before = favLogAdapter.getLastObj()?.id
        // With an empty adapter there is no cursor, so a load-more request fetches the first page.
        if (isLoadMore && before != null) {
            map["before"] = before
        }
        val url = URLConfig.favLogs(postId)
        favCall = HttpDataHelper.autoRequestGet<FavLogResult>(
            url,
            map,
            FavLogResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<FavLogResult> {
                override fun onRequestSuccess(obj: FavLogResult?, response: Response?) {
                    favCall = null
                    // Returns without touching views once the activity is destroyed.
                    if (isDestroyed) return
                    // The footer is hidden on every result, before the success check.
                    exRecyclerView.hidFootView()
                    if (response?.isSuccessful == true) {
                        // Further pages are allowed only when the server reports has_more; a
                        // missing result counts as none.
                        refreshLayout.loadMore = obj?.has_more == true
                        refreshLayout.refreshComplete(true)
                        // An empty first page shows the empty-state header; an empty load-more
                        // page changes nothing.
                        if (obj?.getLogs().isNullOrEmpty()) {
                            if (!isLoadMore) {
                                exRecyclerView.addHeaderView(emptyView)
                            }
                        } else {
                            if (!isLoadMore) {
                                favLogAdapter.update(obj?.getLogs())
                            } else {
                                favLogAdapter.add(obj?.getLogs())
                            }
                        }
                    } else {
                        // Unsuccessful responses show the server's message, or a fixed message
                        // when none comes back, and end the refresh as failed.
                        toast(response?.desc ?: "请求错误")
                        refreshLayout.refreshComplete(false)
                    }
                }

                // Transport failures clear the guard and end the refresh as failed, so a new pull
                // can start.
                override fun onRequestFailure(response: Response?) {
                    favCall = null
                    if (isDestroyed) return
                    exRecyclerView.hidFootView()
                    toast("请求错误")
                    refreshLayout.refreshComplete(false)
                }
            })
    }

    /**
     * Redraws the like count and heart from postResult and does nothing while it is null. The
     * count is capped as text. Example: 1200 shows "999+" and 7 shows "7". A liked post shows the
     * filled icon in the accent color; otherwise the outline icon in the muted color.
     */
    fun updateFavStatus() {
        if (postResult != null) {
            // The value is either the capped string or the raw count, and both are turned into
            // text by the templates below.
            val favCount = if (postResult!!.fav_cnt > 999) "999+"
            else postResult!!.fav_cnt
            findViewById<TextView>(R.id.tvHeardNum).text = "${favCount}"
            findViewById<TextView>(R.id.tvLikeNum).text = "点赞 ${favCount}"
            findViewById<IconFontView>(R.id.ivHear).text =
                if (postResult?.fav_flag == true)
                    string(R.string.ic_like3) else string(R.string.ic_like)

            findViewById<IconFontView>(R.id.ivHear).setTextColor(
                SkinCompatResources.getColor(
                    this,
                    if (postResult?.fav_flag == true) R.color.ex_main else R.color.ther_text
                )
            )
        }
    }

    /**
     * Launch helper; the extra key is private, so callers pass the post id through open.
     */
    companion object {
        private const val EXTRA_POST_ID = "extra_post_id"
        fun open(
            activity: Activity,
            extraPostId: String
        ) {
            // The post id goes in as a string extra, which onCreate reads back under the same key.
            val intent = Intent(activity, PostDetailActivity::class.java)
            intent.putExtra(EXTRA_POST_ID, extraPostId)
            activity.startActivity(intent)
        }
    }
}
