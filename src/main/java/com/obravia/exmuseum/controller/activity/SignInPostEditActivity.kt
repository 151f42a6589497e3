/*
 * Runs the check-in post editor. The user picks a topic, writes text, attaches images and
 * publishes. The topic can be the one passed in, one of the fetched topics, or a custom one typed
 * into a dialog. The fields circleId, tagName and customTag decide which tag row updateTagView
 * draws, how the publish button looks and which endpoint sendPost calls. imageList backs the image
 * grid and changes through upload callbacks and EventBus photo-edit events. The screen registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.fragment.CreateSignInTagDialog
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.dimenF
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.CircleTag
import com.obravia.exmuseum.model.data.CircleTagResult
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventPhotoAction
import com.obravia.exmuseum.model.event.EventPhotoEdit
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.DeviceUtils
import com.obravia.exmuseum.util.ShapeUtils

import kotlinx.android.synthetic.main.activity_post_edit_sign_in.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

class SignInPostEditActivity : BaseUploadImageActivity() {
    companion object {

        /**
         * The extra that this key names carries the circle id. That id becomes circleId and makes
         * sendPost target that circle.
         */
        private const val EXTRA_CIRCLE_ID = "extra_circle_id"
        /**
         * Holds the circle's display name. onCreate reads it into tagName, so the screen opens
         * with that topic already selected.
         */
        private const val EXTRA_TAG_NAME = "extra_tag_name"

        /**
         * 打开打卡发帖页
         */
        fun open(activity: Activity, circleId: String, circleName: String) {
            // Passing a circle here means the tag row starts in its "selected" state rather than
            // showing the topic list.
            val intent = Intent(activity, SignInPostEditActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_TAG_NAME, circleName)
            activity.startActivity(intent)
        }
    }

    /**
     * When this is non-empty, sendPost posts to createSignInPost(circleId). It is set from the
     * extra or a tapped topic chip, and cleared by tapping the selected chip or creating a custom
     * tag.
     */
    var circleId: String? = null
    /**
     * Holds a topic name typed into CreateSignInTagDialog. It is used only while circleId is
     * empty, and is then sent as label_name to the create-with-tag endpoint.
     */
    var customTag: String? = null
    /**
     * This is the display name of the chosen topic. updateTagView checks it before customTag, so
     * when both are set, this one is shown.
     */
    var tagName: String? = null
    /**
     * Filled once from the MY_LIST response. It is drawn as chips only while no topic or custom
     * tag is selected.
     */
    private val allTags = mutableListOf<CircleTag>()

    /**
     * Keeps insertion order, so img_list in sendPost is oldest first. The grid shows these images
     * newest first.
     */
    var imageList = mutableListOf<LocalImage>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before any photo-edit screen can be opened, so the DELETE and UPDATE
        // events from it reach onEvent.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_post_edit_sign_in)
        circleId = intent.getStringExtra(EXTRA_CIRCLE_ID)
        tagName = intent.getStringExtra(EXTRA_TAG_NAME)
        initEvent()
        updateImageLayout()
        // The request is asynchronous. The updateTagView call below first renders from the extras
        // with an empty allTags, and the success callback redraws once topics arrive.
        loadTagList()
        updateTagView()
    }

    private fun loadTagList() {
        HttpDataHelper.autoRequestGet(
            URLConfig.MY_LIST,
            null,
            CircleTagResult::class.java,
            object : HttpDataHelper.OnAutoRequestListener<CircleTagResult> {
                override fun onRequestSuccess(obj: CircleTagResult?, response: Response?) {
                    // An empty or failed response leaves allTags empty, so no chips appear. A
                    // custom tag can still be created.
                    if (!obj?.records.isNullOrEmpty()) {
                        allTags.addAll(obj!!.records)
                        updateTagView()
                    }
                }

                override fun onRequestFailure(response: Response?) {

                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        editText.requestFocus()
        // The keyboard is shown 200 ms after focus through the view's message queue. onPause hides
        // it again.
        editText.postDelayed({
            showKeyboard(editText)
        }, 200)
    }

    /**
     * Draws one of three states: tagName set shows the selected topic, customTag set shows the
     * custom tag, and neither shows the create button plus one chip per fetched topic. It removes
     * the old chips first so repeated calls don't stack duplicates. It also refreshes the publish
     * button, because every selection change passes through here.
     */
    fun updateTagView() {
        updateSendStatus()
        llOtherTag.removeAllViews()
        if (!tagName.isNullOrEmpty()) {
            llSelectTag.visibility = View.VISIBLE
            llTagCreate.visibility = View.GONE
            tvCircle.setText(tagName)
            llSelectTag.setOnClickListener {
                // Clearing both the name and the id makes sendPost fall back to customTag, or to
                // the "choose a topic" toast if that is empty.
                tagName = null
                circleId = null
                updateTagView()
            }
        } else if (!customTag.isNullOrEmpty()) {
            llSelectTag.visibility = View.VISIBLE
            llTagCreate.visibility = View.GONE
            tvCircle.setText(customTag)
            llSelectTag.setOnClickListener {
                customTag = null
                updateTagView()
            }
        } else {
            llSelectTag.visibility = View.GONE
            llTagCreate.visibility = View.VISIBLE
            allTags.forEach { tag ->
                val tagView = TextView(this)
                tagView.text = tag.name
                tagView.setTextColor(color(R.color.main_text))
                tagView.gravity = Gravity.CENTER
                tagView.setPadding(dimen(R.dimen.w_12), 0, dimen(R.dimen.w_12), 0)
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimenF(R.dimen.t_12))
                tagView.background = ShapeUtils.getRectangleShapeDrawable(
                    color(R.color.bg_main_7),
                    dimen(R.dimen.w_24)
                )
                llOtherTag.addView(
                    tagView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dimen(R.dimen.w_24)
                    ).apply {
                        leftMargin = dimen(R.dimen.w_5)
                    })
                tagView.setOnClickListener {
                    // Sets both fields, so the next render shows this chip as selected and
                    // sendPost posts into this circle.
                    circleId = tag.id
                    tagName = tag.name
                    updateTagView()
                }
            }
        }
    }

    private fun initEvent() {
        llTagCreate.setOnClickListener {
            CreateSignInTagDialog(this) { inputTagName ->
                circleId = null
                tagName = null
                customTag = inputTagName
                updateTagView()
            }.show()
        }
        tvClose.setOnClickListener {
            showExitDialogIfNeed()
        }
        tvPublisher.setOnClickListener {
            sendPost()
        }
        flAddImage.setOnClickListener {
            // The callback gives a single key and file. Wrapping them in one-element lists makes
            // the loop below add exactly one LocalImage per successful upload.
            uploadImageNoCrop { success, key, file -> val imgKey = listOf(key); val files = listOf(file)
                if (success) {
                    imgKey.forEachIndexed { index, imageKey ->
                        if (index < files.size) {
                            imageList.add(LocalImage(imageKey, files[index]))
                        }
                    }
                    updateImageLayout()
                }
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSendStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun updateImageLayout() {
        // Removes children from the front until one is left. Image tiles are always inserted at
        // index 0, so the surviving last child is the add-image tile.
        while (true) {
            if (glImageParent.childCount > 1) {
                glImageParent.removeViewAt(0)
            } else {
                break
            }
        }
        val windowWidth = DeviceUtils.getWindowWidth(this)
        // Four tiles share the width left after the margins. For example, a 1080 px window with
        // w_18 = 27 and w_12 = 18 gives (1080 − 27 − 72) / 4 = 245 px, since integer division
        // drops the remainder.
        val imageWidth =
            (windowWidth - dimen(R.dimen.w_18) - dimen(R.dimen.w_12) * 4) / 4
        tvAddImage.layoutParams.width = imageWidth
        tvAddImage.layoutParams.height = imageWidth
        imageList.forEach { image ->
            val imageItemView = LayoutInflater.from(this)
                .inflate(R.layout.adapter_post_image, glImageParent, false)
            val circleImage = imageItemView.findViewById<SimpleDraweeView>(R.id.sdvCircleImage)
            circleImage.layoutParams.width = imageWidth
            circleImage.layoutParams.height = imageWidth
            circleImage.setImageURI(Uri.fromFile(image.file))
            // 新图片插在最前面，所以预览时按倒序排列
            glImageParent.addView(imageItemView, 0)
            imageItemView.setOnClickListener {
                // The reversed copy matches the on-screen newest-first order, so indexOf(image) is
                // the tapped tile's position in the list passed to PhotoEditActivity.
                val imageList = imageList.reversed()
                PhotoEditActivity.openImageList(this, imageList, imageList.indexOf(image), false)
            }
        }
        // Once the limit shared with PostEditActivity is reached, the add tile is hidden so no
        // further uploads can start.
        if (imageList.size >= PostEditActivity.MAX_SELECT_PHONE_NUM) {
            flAddImage.visibility = View.GONE
        } else {
            flAddImage.visibility = View.VISIBLE
        }
    }

    private fun updateSendStatus() {
        // This only changes the button's look; it stays clickable, and sendPost repeats the same
        // check.
        if (circleId.isNullOrEmpty() && customTag.isNullOrEmpty()) {
            tvPublisher.setTextColor(SkinCompatResources.getColor(this, R.color.ther_text))
            tvPublisher.setBackgroundDrawable(
                SkinCompatResources.getDrawable(this, R.drawable.bg_180_f4f4f4)
            )
        } else {
            tvPublisher.setTextColor(SkinCompatResources.getColor(this, R.color.main_text))
            tvPublisher.setBackgroundDrawable(
                SkinCompatResources.getDrawable(this, R.drawable.bg_180_ex_main)
            )
        }
    }

    private fun sendPost() {
        // The toast asks the user to choose a check-in topic first. Text and images are optional;
        // only a topic is required.
        if (circleId.isNullOrEmpty() && customTag.isNullOrEmpty()) {
            toast("请先选择打卡主题噢")
            return
        }
        val data = HashMap<String, Any>().apply {
            put("body", editText.text.toString())
            put("img_list", imageList.map { image -> image.imageKey })
        }
        val url: String
        // A chosen circle takes priority over a custom tag. Only a custom tag adds label_name to
        // the request body.
        if (circleId.isNullOrEmpty()) {
            if (!customTag.isNullOrEmpty()) {
                data.put("label_name", customTag!!)
                url = URLConfig.createSignInPostAndTag()
            } else {
                url = URLConfig.createSignInPost(circleId)
            }
        } else {
            url = URLConfig.createSignInPost(circleId)
        }
        showLoading()
        HttpDataHelper.requsetRawPost(url, data, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                hideLoading()
                toast(response.desc)
                // The server's desc is shown whether or not the call succeeded. On success,
                // EventPost carries the circle id, or an empty string for a custom-tag post, and
                // then the screen closes.
                if (response.isSuccessful) {
                    EventBus.getDefault().post(
                        EventPost(ActionPost.SignInCreate, circleId ?: "")
                    )
                    finish()
                }
            }
        })
    }

    @Subscribe
    fun onEvent(event: EventPhotoEdit) {
        // Images are matched by absolute file path, and only the first match is affected. An event
        // for an image not in this list does nothing.
        if (event.action == EventPhotoAction.DELETE) {
            val index = imageList.indexOfFirst { image ->
                image.file?.absolutePath == event.image.file?.absolutePath
            }
            if (index != -1) {
                imageList.removeAt(index)
                updateImageLayout()
            }
        } else if (event.action == EventPhotoAction.UPDATE) {
            // UPDATE replaces the entry in place, so the image keeps its position in both the list
            // and img_list.
            if (event.newImage != null) {
                val index = imageList.indexOfFirst { image ->
                    image.file?.absolutePath == event.image.file?.absolutePath
                }
                if (index != -1) {
                    imageList[index] = event.newImage!!
                    updateImageLayout()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(editText)
    }

    override fun onBackPressed() {
        showExitDialogIfNeed()
    }

    private fun showExitDialogIfNeed() {
        // Closing skips confirmation only when both the text and the images are empty. A selected
        // topic alone does not trigger the discard dialog.
        if (editText.text.isNullOrEmpty() && imageList.isEmpty()) {
            finish()
        } else {
            CommonDialog(this).setDialogTitle("是否放弃编辑?").setContent("放弃则丢弃这次编辑内容")
                .setConfirmText("放弃").setCanelText("继续编辑")
                .setOnConfirmListener { _ ->
                    finish()
                }.show()
        }
    }
}
