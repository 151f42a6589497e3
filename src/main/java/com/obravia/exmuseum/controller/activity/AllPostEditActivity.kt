/*
 * Runs a compose screen where the user picks a target (a circle, a topic or a check-in label) from
 * recommended lists fetched from the server, writes text, attaches images and publishes the post.
 * The chosen target lives in circleId, circleName and selectTypeIndex. updateCurrentCircle sets
 * them, and updateCircleStatus and updateSendStatus read them to redraw the header chip and the
 * publish button. Images are uploaded through the base class, kept in imageList and redrawn by
 * updateImageLayout. Delete and replace events from the photo editor arrive over EventBus while
 * the screen is registered between onCreate and onDestroy. sendPost picks one of three endpoints
 * from selectTypeIndex, broadcasts an EventPost on success and closes the screen.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.dialog.JoinCircleDialog
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.drawable
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.AllCircleListResult
import com.obravia.exmuseum.model.data.Circle
import com.obravia.exmuseum.model.data.CircleTag
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventPhotoAction
import com.obravia.exmuseum.model.event.EventPhotoEdit
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.widget.IconFontView

import java.io.File
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

/**
 * 发帖子页面
 */
class AllPostEditActivity : BaseUploadImageActivity() {
    /**
     * Id and display name of the chosen target. Both must be non-empty for the header chip to
     * show, but only circleId is checked before sending.
     */
    private var circleId: String? = null
    private var circleName: String? = null
    /**
     * Read from the launch extras and defaulting to false. When true, the screen starts in topic
     * mode.
     */
    private var isOfficial: Boolean? = null
    /**
     * Decides which header chip is shown, which rule isSendUnEnable applies and which endpoint
     * sendPost calls. It changes only in onCreate and updateCurrentCircle, not when a picker tab
     * is tapped.
     */
    private var selectTypeIndex = 0 //0：圈子；1：发话题；2：签到

    companion object {
        private const val EXTRA_CIRCLE_ID = "extra_circle_id"
        private const val EXTRA_CIRCLE_NAME = "extra_circle_name"
        private const val EXTRA_IS_OFFICIAL = "extra_is_official"

        /**
         * Opens the screen with a target already chosen, so the header shows that target's chip at
         * once instead of the empty prompt.
         */
        fun open(activity: Activity, circleId: String, circleName: String, isOfficial: Boolean) {
            val intent = Intent(activity, AllPostEditActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_CIRCLE_NAME, circleName)
            intent.putExtra(EXTRA_IS_OFFICIAL, isOfficial)
            activity.startActivity(intent)
        }

        /**
         * Opens the screen with no extras: circleId stays null and isOfficial reads as false, so
         * the user must pick a target first.
         */
        fun open(activity: Activity) {
            val intent = Intent(activity, AllPostEditActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before any view work so that photo edit events can reach onEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_all_post_edit)

        circleId = intent.getStringExtra(EXTRA_CIRCLE_ID)
        circleName = intent.getStringExtra(EXTRA_CIRCLE_NAME)
        isOfficial = intent.getBooleanExtra(EXTRA_IS_OFFICIAL, false)
        if (isOfficial == true) {
            selectTypeIndex = 1
        }
        // initEvent must run first because it calls selectGroup(0), which creates the adapters and
        // starts loading the default recommended list before the header is drawn.
        initEvent()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initView() {
        updateCircleStatus()
    }

    private fun initEvent() {
        // Tapping the empty-target prompt swaps the compose area for the picker lists.
        findViewById<LinearLayout>(R.id.llCircleEmpty).setOnClickListener {
            findViewById<LinearLayout>(R.id.llContentParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.flSelectGroup).visibility = View.VISIBLE
        }
        findViewById<IconFontView>(R.id.tvClose).setOnClickListener {
            showExitDialogIfNeed()
        }
        findViewById<TextView>(R.id.tvPublisher).setOnClickListener {
            sendPost()
        }
        //图片上传
        findViewById<FrameLayout>(R.id.flAddImage).setOnClickListener {
            // One image is picked per tap. At 9 images the add button is hidden, so no more than
            // 9 can be added from the UI.
            uploadImageNoCrop(
                object : OnUploadFinish {
                    // key and file are each wrapped into a list of zero or one item, so an image
                    // is added only when the upload succeeded and both are non-null. For example,
                    // a success with key "k" and a null file adds nothing but still redraws the
                    // grid.
                    override fun onUpload(success: Boolean, key: String?, file: File?) {
                        val fileKeys = listOfNotNull(key)
                        val files = listOfNotNull(file)
                        if (success) {
                            fileKeys.forEachIndexed { index, s ->
                                if (index < files.size) {
                                    imageList.add(LocalImage(s, files[index]))
                                }
                            }
                            updateImageLayout()
                        }
                    }
                }
            )
        }
        // The three tabs only switch which recommended list is shown. The target itself is set
        // later, when a row is tapped.
        findViewById<LinearLayout>(R.id.llSelectGroup).setOnClickListener {
            selectGroup(0)
        }
        findViewById<LinearLayout>(R.id.llSelectOffice).setOnClickListener {
            selectGroup(1)
        }
        findViewById<LinearLayout>(R.id.llSelectSignIn).setOnClickListener {
            selectGroup(2)
        }
        findViewById<EditText>(R.id.editText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every keystroke so the publish button tracks whether there is
                    // content.
                    updateSendStatus()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            }
        )
        // Shows the circle tab and starts its request as soon as the screen opens.
        selectGroup(0)

        //重新选择
        findViewById<LinearLayout>(R.id.llCircleParent).setOnClickListener {
            // Tapping whichever target chip is showing clears the choice, which brings back the
            // empty prompt and disables publishing.
            clearCircle()
        }
        findViewById<LinearLayout>(R.id.llOfficialParent).setOnClickListener {
            clearCircle()
        }
        findViewById<LinearLayout>(R.id.llSignInlParent).setOnClickListener {
            clearCircle()
        }

    }

    /**
     * selectTypeIndex is left as is. It is overwritten the next time a row is picked.
     */
    private fun clearCircle() {
        this.circleName = null
        this.circleId = null
        updateCircleStatus()
        updateSendStatus()
    }

    /**
     * Highlights tab index (0 circle, 1 topic, anything else check-in), requests that tab's
     * recommended list and puts the matching adapter into the RecyclerView. The request callbacks
     * fill their own adapter whenever they return, and each tap sends a fresh request.
     */
    private fun selectGroup(index: Int) {
        // First resets every tab to the neutral background and text colour, so only the selected
        // tab is highlighted afterwards.
        findViewById<LinearLayout>(R.id.llParentSelect).forEach {
            it.setBackgroundResource(R.drawable.bg_180_bg_main_7)
            (it as ViewGroup).forEach { itt ->
                (itt as TextView).setTextColor(color(R.color.ther_text))
            }
        }
        val adapter: BaseQuickAdapter<*, *>
        // Each child of llParentSelect must be a ViewGroup holding only TextViews, or the casts
        // here and in the loops throw.
        val selectRow = findViewById<LinearLayout>(R.id.llParentSelect).getChildAt(index) as ViewGroup
        when (index) {
            0 -> {
                findViewById<TextView>(R.id.tvRecommendTitle).text = "推荐圈子"
                selectRow.background = drawable(R.drawable.bg_180_f0f4f8)
                selectRow.forEach {
                    (it as TextView).setTextColor(color(R.color.circle_color))
                }
                showListLoading()
                HttpDataHelper.autoRequestGet(
                    URLConfig.HOST + "api/user/recommend/circles/",
                    null,
                    AllCircleListResult::class.java,
                    object : HttpDataHelper.OnAutoRequestListener<AllCircleListResult> {
                        override fun onRequestFailure(response: Response) {
                            hidListLoading()
                        }

                        override fun onRequestSuccess(obj: AllCircleListResult?, response: Response) {
                            hidListLoading()
                            // A null response body leaves the list empty instead of keeping the
                            // previous rows.
                            circleAdapter.setNewData(obj?.recommend_circles ?: arrayListOf())
                        }
                    })
                adapter = circleAdapter
            }
            1 -> {
                // The topic tab keeps the neutral background set above and only changes its text
                // colour.
                findViewById<TextView>(R.id.tvRecommendTitle).text = "推荐话题"
                selectRow.forEach {
                    (it as TextView).setTextColor(color(R.color.main_text))
                }
                showListLoading()
                HttpDataHelper.autoRequestGet(
                    URLConfig.HOST + "api/user/recommend/circletags/",
                    null,
                    AllCircleListResult::class.java,
                    object : HttpDataHelper.OnAutoRequestListener<AllCircleListResult> {
                        override fun onRequestFailure(response: Response) {
                            hidListLoading()
                        }

                        override fun onRequestSuccess(obj: AllCircleListResult?, response: Response) {
                            hidListLoading()
                            officialAdapter.setNewData(obj?.recommend_circletags ?: arrayListOf())
                        }
                    })
                adapter = officialAdapter
            }
            else -> {
                findViewById<TextView>(R.id.tvRecommendTitle).text = "推荐打卡"
                selectRow.background = drawable(R.drawable.bg_180_fff9c1)
                selectRow.forEach {
                    (it as TextView).setTextColor(color(R.color.circle_text_color))
                }
                showListLoading()
                HttpDataHelper.autoRequestGet(
                    URLConfig.HOST + "api/user/recommend/recordlabels/",
                    null,
                    AllCircleListResult::class.java,
                    object : HttpDataHelper.OnAutoRequestListener<AllCircleListResult> {
                        override fun onRequestFailure(response: Response) {
                            hidListLoading()
                        }

                        override fun onRequestSuccess(obj: AllCircleListResult?, response: Response) {
                            hidListLoading()
                            signInPostAdapter.setNewData(obj?.recommend_recordlabels ?: arrayListOf())
                        }
                    })
                adapter = signInPostAdapter
            }
        }

        // A new layout manager is set on each tab switch, alongside the new adapter.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

    }

    /**
     * The progress bar and the list take turns: one is visible while the other is gone, and
     * hidListLoading reverses it on both success and failure.
     */
    private fun showListLoading() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
    }

    private fun hidListLoading() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
    }

    /**
     * 图片列表，最后一个为第一页
     */
    var imageList: MutableList<LocalImage> = ArrayList()

    /**
     * Rebuilds the image grid from imageList and hides the add button once the maximum count is
     * reached.
     */
    fun updateImageLayout() {
        // The last child of the grid is the add button. Everything before it is removed so the
        // images can be inserted again.
        while (findViewById<GridLayout>(R.id.glImageParent).childCount > 1) {
            findViewById<GridLayout>(R.id.glImageParent).removeViewAt(0)
        }
        val context = this
        // cellSize is the width left after the margins, split into four columns with integer
        // division. For example, if the window is 1080, w_18 is 54 and w_12 is 36, then 1080 - 54
        // - 144 = 882, and 882 / 4 = 220.
        val spareWidth = DeviceUtils.getWindowWidth(context) - dimen(R.dimen.w_18) - dimen(R.dimen.w_12) * 4
        val cellSize = spareWidth / 4
        findViewById<IconFontView>(R.id.tvAddImage).layoutParams.let {
            it.width = cellSize
            it.height = cellSize
        }
        imageList.forEachIndexed { index, image ->
            val childView = LayoutInflater.from(context).inflate(R.layout.adapter_post_image, findViewById(R.id.glImageParent), false)
            childView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).layoutParams.let {
                it.width = cellSize
                it.height = cellSize
            }
            childView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage).setImageURI(Uri.fromFile(image.file))
            // Each image is inserted at position 0, so the grid shows the list in reverse. For
            // imageList [A, B, C] the grid reads C, B, A, then the add button.
            findViewById<GridLayout>(R.id.glImageParent).addView(childView, 0)
            childView.setOnClickListener {
                val imageListPath = imageList.reversed() //反转图片展示方面，再进行点击展示
                // Indexing into the reversed list matches the grid order. Tapping B in C, B, A
                // gives index 1 of [C, B, A].
                PhotoEditActivity.openImageList(this@AllPostEditActivity, imageListPath, imageListPath.indexOf(image), false)
            }

        }
        if (imageList.size >= PostEditActivity.MAX_SELECT_PHONE_NUM) {
            findViewById<FrameLayout>(R.id.flAddImage).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.flAddImage).visibility = View.VISIBLE
        }
    }

    /**
     * Called when a recommended row is tapped. It stores the target, returns from the picker to
     * the compose area and refreshes the header and the publish button. A null id arrives here as
     * "", which counts as no target.
     */
    internal fun updateCurrentCircle(circleId: String?, circleName: String?, typeIndex: Int) {
        this.circleId = circleId
        this.selectTypeIndex = typeIndex
        this.circleName = circleName
        findViewById<LinearLayout>(R.id.flSelectGroup).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llContentParent).visibility = View.VISIBLE
        updateCircleStatus()
        updateSendStatus()
    }

    /**
     * 0：圈子；1：发话题；2：签到
     */
    private fun updateCircleStatus() {
        // With no target, all three chips are hidden and only the prompt shows. Otherwise the chip
        // matching selectTypeIndex shows circleName, and any other index leaves all three hidden.
        if (circleId.isNullOrEmpty() || circleName.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.llCircleParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llOfficialParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llSignInlParent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCircleEmpty).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.llCircleEmpty).visibility = View.GONE
            when (selectTypeIndex) {
                0 -> {
                    findViewById<LinearLayout>(R.id.llCircleParent).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llOfficialParent).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llSignInlParent).visibility = View.GONE
                    findViewById<TextView>(R.id.tvCircle).text = circleName
                }
                1 -> {
                    findViewById<LinearLayout>(R.id.llCircleParent).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llOfficialParent).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llSignInlParent).visibility = View.GONE
                    findViewById<TextView>(R.id.tvOfficialName).text = circleName
                }
                2 -> {
                    findViewById<LinearLayout>(R.id.llCircleParent).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llOfficialParent).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llSignInlParent).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvSignInName).text = circleName
                }
            }
        }
    }

    /**
     * 更新发送按钮
     */
    private fun updateSendStatus() {
        // Colours and backgrounds come from SkinCompatResources so the button follows the active
        // skin. Only the look changes; taps still reach sendPost, which checks again.
        if (isSendUnEnable()) {
            findViewById<TextView>(R.id.tvPublisher).setTextColor(SkinCompatResources.getColor(this, R.color.ther_text))
            findViewById<TextView>(R.id.tvPublisher).setBackgroundDrawable(SkinCompatResources.getDrawable(this, R.drawable.bg_180_f4f4f4))
        } else {
            findViewById<TextView>(R.id.tvPublisher).setTextColor(SkinCompatResources.getColor(this, R.color.main_text))
            findViewById<TextView>(R.id.tvPublisher).setBackgroundDrawable(SkinCompatResources.getDrawable(this, R.drawable.bg_180_ex_main))
        }
    }

    /**
     * 是否不可发送
     */
    private fun isSendUnEnable(): Boolean {
        // A check-in needs only a target. Other types need a target plus either text or at least
        // one image.
        if (selectTypeIndex == 2) {
            if (circleId.isNullOrEmpty()) {
                return true
            }
        } else {
            if ((findViewById<EditText>(R.id.editText).text.isNullOrEmpty() && imageList.isEmpty()) || circleId.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Validates, builds the payload and posts it to the endpoint for selectTypeIndex.
     */
    private fun sendPost() {
        //签到不验证
        if (selectTypeIndex != 2 && (findViewById<EditText>(R.id.editText).text.isNullOrEmpty() && imageList.isEmpty())) {
            "请填写发布内容".toast()
            return
        }

        // Because empty content has already been rejected, this only fails for a missing target,
        // which is why the message asks the user to choose a type.
        if (isSendUnEnable()) {
            "请选择发布的类型".toast()
            return
        }
        //构造参数
        val body = findViewById<EditText>(R.id.editText).text.toString()
        // Images are sent as the keys returned by the upload, in imageList order. A check-in with
        // no text sends an empty body.
        val imageKeyParam = imageList.map { it.imageKey }
        val map = hashMapOf("body" to body, "img_list" to imageKeyParam)
        showLoading()
        // Types 0 and 1 both broadcast ActionPost.Create and type 2 broadcasts SignInCreate. The
        // server's desc is shown whatever the outcome, and the screen stays open on failure so
        // nothing is lost.
        when (selectTypeIndex) {
            1 -> {
                HttpDataHelper.requsetRawPost(URLConfig.circleTagCreate(circleId), map, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        hideLoading()
                        response.desc.toast()
                        if (response.isSuccessful) {
                            EventBus.getDefault().post(EventPost(ActionPost.Create, circleId ?: ""))
                            finish()
                        }
                    }

                })
            }
            2 -> {
                HttpDataHelper.requsetRawPost(URLConfig.createSignInPost(circleId), map, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        hideLoading()
                        response.desc.toast()
                        if (response.isSuccessful) {
                            EventBus.getDefault().post(EventPost(ActionPost.SignInCreate, circleId ?: ""))
                            finish()
                        }
                    }

                })
            }
            0 -> {
                HttpDataHelper.requsetRawPost(URLConfig.createPost(circleId), map, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        hideLoading()
                        response.desc.toast()
                        if (response.isSuccessful) {
                            EventBus.getDefault().post(EventPost(ActionPost.Create, circleId ?: ""))
                            finish()
                        }
                    }

                })
            }
        }


    }


    /**
     * Receives edits from the photo viewer opened in updateImageLayout.
     */
    @Subscribe
    fun onEvent(event: EventPhotoEdit) {
        if (event.action == EventPhotoAction.DELETE) {
            // Images are matched by absolute file path, and only the first match is removed.
            val index = imageList.indexOfFirst {
                it.file?.absolutePath == event.image.file?.absolutePath
            }
            if (index != -1) {
                imageList.removeAt(index)
                updateImageLayout()
            }
            return
        }
        val uploadedImage = event.newImage //检测是否有剪切图片
        // An UPDATE replaces the entry only when the editor returns a newImage. Otherwise
        // the list is left as is.
        if (event.action == EventPhotoAction.UPDATE && uploadedImage != null) {
            // Any other action, or an UPDATE without a new image, falls through and leaves the
            // list unchanged.
            val index = imageList.indexOfFirst {
                it.file?.absolutePath == event.image.file?.absolutePath
            }
            if (index != -1) {
                imageList[index] = uploadedImage
                updateImageLayout()
            }
            return
        }


    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the screen leaves the foreground.
        hideKeyboard(findViewById<EditText>(R.id.editText))
    }

    /**
     * Counts above 10000 are shown in units of 10000 with up to two decimals. 12345 gives
     * "1.23w次浏览", 20000 gives "2w次浏览", while 10000 exactly and a null count give "10000次浏览" and
     * "0次浏览".
     */
    private fun formatViewCnt(cnt: Int?): String {
        return if (cnt ?: 0 > 10000) {
            "${DecimalFormat("#.##").format((cnt ?: 0) / 10000f)}w次浏览"
        } else {
            "${cnt ?: 0}次浏览"
        }
    }

    /**
     * Back follows the same discard check as the close icon.
     */
    override fun onBackPressed() {
        showExitDialogIfNeed()
    }

    private fun showExitDialogIfNeed() {
        // Only text and images count as unsaved work. A chosen target alone lets the screen close
        // without asking.
        if (findViewById<EditText>(R.id.editText).text.isNullOrEmpty() && imageList.isEmpty()) {
            finish()
        } else {
            CommonDialog(this)
                .setDialogTitle("是否放弃编辑?")
                .setContent("放弃则丢弃这次编辑内容")
                .setConfirmText("放弃")
                .setCanelText("继续编辑")
                .setOnConfirmListener(View.OnClickListener {
                    finish() //退出页面
                }).show()
        }
    }

    //推荐圈子列表
    inner class PostEditCircleAdapter : BaseQuickAdapter<Circle, BaseViewHolder>(R.layout.adapter_post_edit_circle) {
        /**
         * Null items or holders are skipped so that a row is never half-bound.
         */
        override fun convert(helper: BaseViewHolder?, item: Circle?) {
            item ?: return
            helper ?: return
            helper.getView<SimpleDraweeView>(R.id.sdvCircle).setImageURI(item.img_url ?: "")
            helper.setText(R.id.tvCircleName, item.name)
            helper.setText(R.id.tvCircleViewCnt, formatViewCnt(item.view_cnt))
            helper.setOnClickListener(R.id.flItemParent) {
                // A null join_flag counts as not joined. After the join dialog, the circle is
                // chosen only if its callback reports success.
                if (item.join_flag == true) { //已经是圈子的成员
                    updateCurrentCircle(item.id ?: "", item.name ?: "", 0)
                } else { //如果未加入圈子
                    JoinCircleDialog(this@AllPostEditActivity, item) { flag ->
                        if (flag) {
                            updateCurrentCircle(item.id ?: "", item.name ?: "", 0)
                        }
                    }.show()
                }
            }
        }
    }

    //推荐官方列表
    inner class PostEditOfficialAdapter : BaseQuickAdapter<Circle, BaseViewHolder>(R.layout.adapter_post_edit_official) {
        override fun convert(helper: BaseViewHolder?, item: Circle?) {
            item ?: return
            helper ?: return
            helper.setText(R.id.tvOfficialName, item.name)
            helper.setText(R.id.tvCircleViewCnt, formatViewCnt(item.view_cnt))
            helper.setOnClickListener(R.id.flItemParent) {
                // Topics are chosen directly with type 1, without a membership check.
                updateCurrentCircle(item.id ?: "", item.name ?: "", 1)
            }
        }
    }

    //推荐话题列表（打卡）
    inner class PostEditSignInAdapter : BaseQuickAdapter<CircleTag, BaseViewHolder>(R.layout.adapter_post_edit_sign_in) {
        override fun convert(helper: BaseViewHolder?, item: CircleTag?) {
            item ?: return
            helper ?: return
            helper.setText(R.id.tvOfficialName, item.name)
            helper.setText(R.id.tvCircleViewCnt, formatViewCnt(item.view_cnt))
            helper.setOnClickListener(R.id.flItemParent) {
                // Check-in labels are chosen directly with type 2.
                updateCurrentCircle(item.id ?: "", item.name ?: "", 2)
            }
        }
    }

    /**
     * The adapters are inner classes so their rows can call updateCurrentCircle and formatViewCnt.
     * They are created lazily on first use in selectGroup, and each one keeps its data across tab
     * switches.
     */
    private val circleAdapter: PostEditCircleAdapter by lazy {
        PostEditCircleAdapter()
    }

    private val officialAdapter: PostEditOfficialAdapter by lazy {
        PostEditOfficialAdapter()
    }

    private val signInPostAdapter: PostEditSignInAdapter by lazy {
        PostEditSignInAdapter()
    }

}
