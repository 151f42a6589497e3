/*
 * Shows a task center made of two parts loaded from the server: a horizontal, snapping carousel of
 * gifts and lists of daily and other tasks, each drawn as a row with a status button. When the
 * carousel stops scrolling, updateApng takes the centred position, stops every animation in the
 * item views recorded in viewMap, downloads that gift's image and plays it as an animated PNG over
 * the static picture if the same card is still centred. The adapter's convert fills viewMap, and
 * lastPosition keeps the same card from being restarted. A task button either collects a ready
 * task through getTaskCollet, which then reloads the task list and the account, or opens another
 * screen chosen by the task's jump type. Both startup requests share one progress bar, and
 * whichever answers first hides it.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import com.github.penfeizhou.animation.loader.FileLoader
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.WalletDialog
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventAccount
import com.obravia.exmuseum.model.event.JumpType
import com.obravia.exmuseum.model.result.Gift
import com.obravia.exmuseum.model.result.GiftResult
import com.obravia.exmuseum.model.result.JUMP_ARCHIVE
import com.obravia.exmuseum.model.result.JUMP_CIRCLE
import com.obravia.exmuseum.model.result.JUMP_NOTHING
import com.obravia.exmuseum.model.result.JUMP_QQ
import com.obravia.exmuseum.model.result.JUMP_RECOMMEND
import com.obravia.exmuseum.model.result.JUMP_SEARCH_CIRCLE
import com.obravia.exmuseum.model.result.JUMP_SETTING
import com.obravia.exmuseum.model.result.JUMP_WALLET
import com.obravia.exmuseum.model.result.JUMP_WEI_CHAT
import com.obravia.exmuseum.model.result.STATUS_FINISH
import com.obravia.exmuseum.model.result.STATUS_UNFINISH
import com.obravia.exmuseum.model.result.TaskInfo
import com.obravia.exmuseum.model.result.TaskResult
import com.obravia.exmuseum.util.AccountHelper
import com.obravia.exmuseum.util.ImageCacheUtils
import com.obravia.exmuseum.util.LogUtils
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.SharedUtils
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.ExRecyclerView
import com.obravia.exmuseum.widget.KIViewHolder
import com.obravia.exmuseum.widget.picturegallery.GalleryLayoutManager
import com.obravia.exmuseum.widget.picturegallery.GalleryRecyclerView
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.nio.ByteBuffer
import org.greenrobot.eventbus.EventBus
import skin.support.content.res.SkinCompatResources
import skin.support.widget.SkinCompatCardView

class TaskManagerActivity : ToolbarActivity<NewCommonToolBarV2>() {

    /**
     * Filled only by initViewPager's success callback. The adapter is handed this same list, and
     * updateApng reads image URLs from it by adapter position.
     */
    internal val giftList = mutableListOf<Gift>()
    /**
     * Maps an adapter layout position to the item view last bound there. Entries are overwritten
     * on rebind but never removed here, so a recycled view can sit under its old and its new
     * position at once.
     */
    internal val viewMap = mutableMapOf<Int, View>()
    /**
     * Shared by the RecyclerView and the scroll listener, which reads centerVisiblePosition from
     * it. Lazy, so it is built only once the activity exists.
     */
    internal val layoutManager by lazy {
        GalleryLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }
    internal val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Reacts only once scrolling has settled, so a fling leads to one animation start for
            // the card it lands on rather than one per passing card.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val position = layoutManager.centerVisiblePosition
                LogUtils.i(TAG, "idle position = $position")
                updateApng(position)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }
    }
    /**
     * Starts at -1 so that the first call for position 0 is not skipped as a repeat.
     */
    private var lastPosition = -1
    internal val taskPagerAdapter = object : BaseQuickAdapter<Gift, BaseViewHolder>(
        R.layout.layout_task_manager
    ) {
        override fun convert(helper: BaseViewHolder?, item: Gift?) {
            item?.let {
                helper?.setText(R.id.tvName, it.name)
                helper?.setText(R.id.tvValue, "${it.value}红豆")
                if (!it.img_url.isNullOrEmpty()) {
                    helper?.getView<SimpleDraweeView>(R.id.sdvImage)?.setImageURI(it.img_url)
                } else {
                    helper?.getView<SimpleDraweeView>(R.id.sdvImage)?.setImageURI(null as String?)
                }
                // Every bind resets the card to the static image, hides the animation view and
                // drops its drawable. This keeps a recycled view from showing or playing an
                // earlier gift's animation; updateApng swaps the two views back when it plays.
                helper?.setVisible(R.id.sdvImage, true)
                helper?.setVisible(R.id.ivApng, false)
                helper?.setImageDrawable(R.id.ivApng, null)
                // -1 means no icon for this gift, so a recycled row's icon is cleared.
                if (it.iconResource != -1) {
                    helper?.setImageResource(R.id.icIconTip, it.iconResource)
                } else {
                    helper?.setImageDrawable(R.id.icIconTip, null)
                }
                // Records the bound view under its position so updateApng can find the card
                // without asking the RecyclerView.
                helper?.itemView?.let { item ->
                    viewMap[helper.layoutPosition] = item
                }
            }
        }

    }

    companion object {
        private const val TAG = "TaskManagerActivity"
    }

    /**
     * The task list and the gift carousel are requested at the same time, and neither waits for
     * the other.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_manager)
        toolBar.setTitle("任务中心")
        loadTaskInfo()
        // The 小红花 the tasks give; a null account info shows 0.
        AccountHelper.info { info ->
            findViewById<TextView>(R.id.ivFlowerNum).text = "${info?.out_rf_pool ?: 0}"
        }
        findViewById<TextView>(R.id.tvWallet).setOnClickListener {
            showWalletDialog()
        }
        initViewPager()
    }

    internal fun showWalletDialog() {
        WalletDialog(this).show()
    }

    private fun initViewPager() {
        // The adapter, layout manager, snap helper and scroll listener are attached only after the
        // gift list arrives, so the carousel stays empty until then.
        HttpDataHelper.autoRequestGet(
            URLConfig.fullListNew,
            null,
            GiftResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<GiftResult> {
                override fun onRequestSuccess(obj: GiftResult?, response: Response?) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    // A null gift list becomes an empty one. Because addAll appends, the list only
                    // holds the server data as long as this runs once per activity.
                    giftList.addAll(obj?.gift_list ?: emptyList())
                    findViewById<GalleryRecyclerView?>(R.id.viewPager).adapter = taskPagerAdapter
                    findViewById<GalleryRecyclerView?>(R.id.viewPager).layoutManager = layoutManager

                    // The snap helper settles the nearest card at the centre, so
                    // centerVisiblePosition at idle is the card the user is looking at.
                    val pageIndicatorHelper =
                        LinearSnapHelper()
                    pageIndicatorHelper.attachToRecyclerView(
                        findViewById<GalleryRecyclerView?>(
                            R.id.viewPager
                        )
                    )
                    taskPagerAdapter.setNewData(giftList)
                    // With more than two gifts the carousel starts on the second card. For
                    // example, with 3 gifts it scrolls to 1; with 1 or 2 gifts it stays on 0.
                    if (giftList.size > 2) {
                        findViewById<GalleryRecyclerView?>(R.id.viewPager).smoothScrollToPosition(1)
                    }
                    findViewById<GalleryRecyclerView?>(R.id.viewPager).addOnScrollListener(
                        onScrollListener
                    )
                    // Posted so it runs after the first layout, when convert has put position 0
                    // into viewMap. The downloaded animation plays only if card 0 is still centred
                    // when the download ends.
                    findViewById<GalleryRecyclerView?>(R.id.viewPager).post {
                        updateApng(0)
                    }
                }

                override fun onRequestFailure(response: Response?) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    response?.desc?.let {
                        toast(it)
                    }
                }
            }
        )
    }

    // Stops all running animations and plays the animated image of the gift at the given position
    internal fun updateApng(position: Int) {
        // Repeated idle events on the same card do nothing, so its animation is not restarted.
        if (position == lastPosition) {
            return
        }
        // An out-of-range position skips all the work, but lastPosition is still updated at the
        // end.
        if (position >= 0 && giftList.size > position) {
            // A missing URL or a card not yet in viewMap returns from the whole method before
            // lastPosition is set. A later call for the same position can then try again.
            val url = giftList[position].img_url ?: return
            val item = viewMap[position] ?: return
            // Every recorded view goes back to the static image and its animation is stopped, so
            // only one card animates at a time.
            viewMap.forEach {
                it.value.findViewById<SimpleDraweeView>(R.id.sdvImage).visibility = View.VISIBLE
                it.value.findViewById<ImageView>(R.id.ivApng).visibility = View.GONE
                val draw = it.value.findViewById<ImageView>(R.id.ivApng).drawable
                if (draw is APNGDrawable) {
                    draw.stop()
                }
            }

            // The centre is checked again when the download finishes, because the user may have
            // scrolled to another card in the meantime. A null or missing file plays nothing.
            ImageCacheUtils.downloadImage(url) { file ->
                if (file != null && file.exists() &&
                    position == layoutManager.centerVisiblePosition
                ) {
                    val ivApng = item.findViewById<ImageView>(R.id.ivApng)
                    // View.post runs the decoder and drawable setup on the UI thread, whatever
                    // thread the download callback came from.
                    ivApng.post {
                        val loader = FileLoader(file.absolutePath)
                        val apngDecoder = APNGDecoder(
                            loader,
                            object : FrameSeqDecoder.RenderListener {
                                // The callbacks use runOnUiThread so that visibility changes
                                // happen on the main thread. When playback ends, the card shows
                                // the static image again.
                                override fun onEnd() {
                                    runOnUiThread {
                                        ivApng.visibility = View.GONE
                                        item.findViewById<SimpleDraweeView>(R.id.sdvImage).visibility =
                                            View.VISIBLE
                                    }
                                }

                                // The static image is hidden only once the first frame starts, so
                                // the card never goes blank while the file is decoding.
                                override fun onStart() {
                                    runOnUiThread {
                                        ivApng.visibility = View.VISIBLE
                                        item.findViewById<SimpleDraweeView>(R.id.sdvImage).visibility =
                                            View.GONE
                                    }
                                }

                                override fun onRender(byteBuffer: ByteBuffer?) {
                                }
                            }
                        )
                        val drawable =
                            APNGDrawable(
                                apngDecoder
                            )
                        ivApng.setImageDrawable(drawable)
                        drawable.setLoopLimit(0)
                        drawable.start()
                    }
                }
            }
        }
        // Set even when the position was out of range, so an out-of-range position is also treated
        // as a repeat next time.
        lastPosition = position
    }

    /**
     * Binds the same fields as taskPagerAdapter's convert through ExRecyclerView's adapter. It
     * does not reset the animation view or record anything in viewMap.
     */
    inner class TaskGiftAdapter(context: Context, data: List<Gift>) :
        ExRecyclerView.ExRecyclerAdapter<Gift>(context, data) {
        override fun getViewLayout(viewType: Int): Int {
            return R.layout.layout_task_manager
        }

        /**
         * Throws if the base adapter passes a null item view.
         */
        override fun getViewHolder(viewType: Int, itemView: View?): ExRecyclerView.IViewHolder<Gift> {
            return IViewHolder(
                itemView!!
            )
        }

        inner class IViewHolder(itemView: View) : KIViewHolder<Gift>(itemView) {

            override fun initViewData(t: Gift?, index: Int) {
                t?.let {
                    containerView.findViewById<TextView>(R.id.tvName).text = it.name
                    containerView.findViewById<TextView>(R.id.tvValue).text = "${it.value}红豆"
                    if (!it.img_url.isNullOrEmpty()) {
                        containerView.findViewById<SimpleDraweeView>(R.id.sdvImage)
                            .setImageURI(it.img_url)
                    } else {
                        containerView.findViewById<SimpleDraweeView>(R.id.sdvImage)
                            .setImageURI(null as String?)
                    }
                    if (it.iconResource != -1) {
                        containerView.findViewById<ImageView>(R.id.icIconTip)
                            .setImageResource(it.iconResource)
                    } else {
                        containerView.findViewById<ImageView>(R.id.icIconTip).setImageDrawable(null)
                    }
                }
            }
        }
    }

    /**
     * Called from onCreate and again after each collect, so the rows and their buttons reflect the
     * server's current task status.
     */
    internal fun loadTaskInfo() {
        HttpDataHelper.autoRequestGet(
            URLConfig.HOST + "api/user/tasklist/new/",
            null,
            TaskResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<TaskResult> {
                override fun onRequestFailure(response: Response?) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    response?.desc?.let {
                        toast(it)
                    }
                }

                override fun onRequestSuccess(obj: TaskResult?, response: Response?) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    // Both task cards are made visible even when the response turns out to be
                    // unsuccessful.
                    findViewById<SkinCompatCardView>(R.id.cvEventDayTask).visibility = View.VISIBLE
                    findViewById<SkinCompatCardView>(R.id.cvActiveTask).visibility = View.VISIBLE
                    // The success callback can still carry a response that is not successful. In
                    // that case the rows are left as they were and only the description is shown.
                    if (response != null && response.isSuccessful) {
                        layoutTask(findViewById(R.id.llDaily), obj?.daily_task_list)
                        layoutTask(findViewById(R.id.llTaskList), obj?.task_list)
                    } else {
                        response?.desc?.let {
                            toast(it)
                        }
                    }
                }
            }
        )
    }

    private fun layoutTask(llParent: LinearLayout, taskList: List<TaskInfo>?) {
        // Clearing first means a reload replaces the rows instead of adding a second copy. A null
        // list leaves the container empty but visible.
        llParent.removeAllViews()
        llParent.visibility = View.VISIBLE
        taskList?.forEach { info ->
            val itemView = layoutInflater.inflate(
                R.layout.layout_task_content,
                findViewById(R.id.llDaily),
                false
            )
            val tvName = itemView.findViewById<TextView>(R.id.tvTaskName)
            val tvBtn = itemView.findViewById<TextView>(R.id.tvGet)
            val tvDesc = itemView.findViewById<TextView>(R.id.tvAddNum)
            tvName.text = "${info.name}"
            // For example, a value of 5 and a desc of "x" give " 红豆+5，x".
            tvDesc.text = " 红豆+" + info.value + "，" + info.desc
            // Every branch of the when below replaces this text, so status_str is only a starting
            // value.
            tvBtn.text = info.status_str
            when (info.status) {
                // STATUS_FINISH means ready to collect, anything else is treated as finished.
                STATUS_UNFINISH -> {
                    tvBtn.setTextColor(resources.getColor(R.color.main_text))
                    tvBtn.background =
                        SkinCompatResources.getDrawable(applicationContext, R.drawable.bg_180_task_finish)
                    tvBtn.text = "去完成"
                }
                STATUS_FINISH -> {
                    tvBtn.setTextColor(resources.getColor(R.color.main_text))
                    tvBtn.background =
                        SkinCompatResources.getDrawable(applicationContext, R.drawable.bg_180_ex_main)
                    tvBtn.text = "待领取"
                }
                else -> {
                    tvBtn.setTextColor(resources.getColor(R.color.text_7))
                    tvBtn.background =
                        SkinCompatResources.getDrawable(applicationContext, R.drawable.bg_180_task_btn)
                    tvBtn.text = "已完成"
                }
            }
            // The handler uses the TaskInfo captured for this row. A collect rebuilds all rows
            // through loadTaskInfo, so the captured status is replaced rather than updated.
            tvBtn.setOnClickListener {
                if (info.status == STATUS_FINISH) {
                    getTaskCollet(info)
                } else if (info.status == STATUS_UNFINISH) {
                    // Jump types not listed here do nothing when tapped.
                    when (info.jump_type) {
                        JUMP_RECOMMEND -> {
                            // Types 1 and 6 close this screen and post a JumpType event;
                            // MainActivity shows its tab page.
                            finish()
                            // The screen finishes first; the event carries the tab index, 0 here
                            // and 1 for JUMP_CIRCLE.
                            EventBus.getDefault().post(JumpType(0, 0))
                        }
                        JUMP_SETTING -> {
                            startActivity(Intent(this, SettingActivity::class.java))
                        }
                        JUMP_ARCHIVE -> {
                            startActivity(Intent(this, PrivateActivity::class.java))
                        }
                        JUMP_WALLET -> {
                            showWalletDialog()
                        }
                        JUMP_NOTHING -> {
                            toast("这个无需跳转哦")
                        }
                        JUMP_CIRCLE -> {
                            finish()
                            EventBus.getDefault().post(JumpType(1, 0))
                        }
                        // Both QQ and WeChat tasks open the same account screen.
                        JUMP_QQ, JUMP_WEI_CHAT -> {
                            startActivity(Intent(this, AccountManagerActivity::class.java))
                        }
                        JUMP_SEARCH_CIRCLE -> {
                            startActivity(Intent(this, CircleWordActivity::class.java))
                        }
                    }
                }
            }
            llParent.addView(itemView)
        }
    }

    /**
     * Collects the reward with a POST whose body map is empty. When the request finishes, it hides
     * the loader, reloads the task list so the button shows its new state, shows the server's
     * message, then clears and refetches the account. The flower count is updated and EventAccount
     * is posted for other listeners once the fresh account info arrives.
     */
    internal fun getTaskCollet(task: TaskInfo) {
        showLoading()
        HttpDataHelper.requsetPost(
            URLConfig.getTaskCollect(MyApplication.getUserId_2(), task.id),
            HashMap(),
            object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response?) {
                    hideLoading()
                    loadTaskInfo()
                    response?.desc?.let {
                        toast(it)
                    }
                    // Runs after the cache is cleared, so the count comes from freshly loaded
                    // account info; a null info shows 0.
                    AccountHelper.clearAndUpdate { info ->
                        findViewById<TextView>(R.id.ivFlowerNum).text = "${info?.out_rf_pool ?: 0}"
                        EventBus.getDefault().post(EventAccount())
                    }
                }
            }
        )
    }

    override fun bindToolbar(): NewCommonToolBarV2 {
        // Throws a ClassCastException if the view with id toolBar is not a NewCommonToolBarV2.
        return findViewById(R.id.toolBar) as NewCommonToolBarV2
    }

    /**
     * Fetches the user's profile from the given social platform through UMShareAPI. It then posts
     * the channel, the uid and the nickname to the bind endpoint for the current user.
     */
    private fun bind(shareMedia: SHARE_MEDIA) {
        showLoading()
        UMShareAPI.get(this).getPlatformInfo(
            this,
            shareMedia,
            object : UMAuthListener {
                override fun onStart(share_media: SHARE_MEDIA) {
                }

                override fun onComplete(
                    shareMedia: SHARE_MEDIA,
                    i: Int,
                    map: Map<String, String>
                ) {
                    // Stores the whole profile map as its toString text, keyed by the platform's
                    // name. commit writes synchronously on the calling thread.
                    SPUtil.getEditor().putString("" + shareMedia.toString(), "" + map).commit()

                    showLoading()
                    val params = HashMap<String, Any?>()
                    // uid and nickname are taken from the map's "uid" and "name" keys; a missing
                    // key puts null in params.
                    params["channel"] = SharedUtils.changeShareTip(shareMedia)
                    params["uid"] = map["uid"]
                    params["nickname"] = map["name"]
                    HttpDataHelper.requsetRawPost(
                        URLConfig.bind(MyApplication.getUserId_2()),
                        params,
                        object : HttpDataHelper.OnRequestListener {
                            override fun onRequestFinish(response: Response) {
                                hideLoading()
                                ToastUtils.show(MyApplication.getInstance(), response.desc)
                                response.isSuccessful
                            }
                        }
                    )
                }

                // Errors and cancels only hide the loader; the user gets no message.
                override fun onError(share_media: SHARE_MEDIA, action: Int, throwable: Throwable) {
                    hideLoading()
                }

                override fun onCancel(share_media: SHARE_MEDIA, action: Int) {
                    hideLoading()
                }
            }
        )
    }
}
