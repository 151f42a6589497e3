/*
 * Lets the user write a text post for one circle, attach up to nine images and publish it. The
 * circle id, name and official flag arrive as intent extras set by open, and an empty id closes
 * the screen at once. Uploaded images collect in imageList, which drives the thumbnail grid that
 * updateImageLayout rebuilds. The activity subscribes to EventBus, so deletions or replacements
 * made in PhotoEditActivity flow back into that list. Publishing sends the body text and image
 * keys to one of two endpoints chosen by the official flag, then posts an EventPost and closes.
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

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventPhotoAction
import com.obravia.exmuseum.model.event.EventPhotoEdit
import com.obravia.exmuseum.model.event.EventPost
import com.obravia.exmuseum.util.DeviceUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_post_edit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

class PostEditActivity : BaseUploadImageActivity() {
    private var circleId: String? = null
    private var circleName: String? = null
    /**
     * Read from the intent with a false default, so it is not null after onCreate; only true
     * switches the header and endpoint to the official variant.
     */
    private var isOfficial: Boolean? = null

    companion object {
        private const val EXTRA_CIRCLE_ID = "extra_circle_id"
        private const val EXTRA_CIRCLE_NAME = "extra_circle_name"
        private const val EXTRA_IS_OFFICIAL = "extra_is_official"
        /**
         * Starts this screen with the three extras onCreate reads; circleId must be non-empty or
         * the activity finishes right after it is created.
         */
        fun open(activity: Activity, circleId: String, circleName: String, isOfficial: Boolean) {
            val intent = Intent(activity, PostEditActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_CIRCLE_NAME, circleName)
            intent.putExtra(EXTRA_IS_OFFICIAL, isOfficial)
            activity.startActivity(intent)
        }

        /**
         * Once imageList holds this many entries, updateImageLayout hides the add-image tile.
         */
        const val MAX_SELECT_PHONE_NUM = 9
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the empty-id check, so onDestroy's unregister still pairs with it when
        // the activity finishes early.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_post_edit)
        circleId = intent.getStringExtra(EXTRA_CIRCLE_ID)
        circleName = intent.getStringExtra(EXTRA_CIRCLE_NAME)
        isOfficial = intent.getBooleanExtra(EXTRA_IS_OFFICIAL, false)
        // A null or empty circle id leaves nothing to post to, so the screen closes before any
        // views are set up.
        if (circleId.isNullOrEmpty()) {
            finish()
            return
        }
        initView()
        initEvent()
        updateImageLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        editText.requestFocus()
        // The keyboard is shown 200 ms later through the EditText's message queue rather than
        // straight after focus.
        editText.postDelayed({
            showKeyboard(editText)
        }, 200)
    }

    private fun initView() {
        if (isOfficial == true) {
            llCircleParent.visibility = View.GONE
            tvOfficialName.visibility = View.VISIBLE
            tvOfficialName.text = "# $circleName"
        } else {
            llCircleParent.visibility = View.VISIBLE
            tvOfficialName.visibility = View.GONE
            tvCircle.text = circleName
        }
    }

    private fun initEvent() {
        tvClose.setOnClickListener {
            showExitDialogIfNeed()
        }
        tvPublisher.setOnClickListener {
            sendPost()
        }
        flAddImage.setOnClickListener {
            uploadImageNoCrop(object : BaseUploadImageActivity.OnUploadFinish {
                override fun onUpload(success: Boolean, key: String?, file: File?) {
                    // Each callback delivers at most one key and one file; listOfNotNull turns
                    // each into a list of zero or one element.
                    val imageKeys = listOfNotNull(key)
                    val imageFiles = listOfNotNull(file)
                    if (success) {
                        // Only a key paired with a file is stored: a null file adds nothing, and a
                        // failed upload leaves both the list and the grid untouched.
                        imageKeys.forEachIndexed { index, s ->
                            if (index < imageFiles.size) {
                                imageList.add(LocalImage(s, imageFiles[index]))
                            }
                        }
                        updateImageLayout()
                    }
                }
            })
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSendStatus()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Attached images in upload order; their imageKey values form the request's img_list, and
     * their files feed the thumbnails and the path matching in onEvent.
     */
    var imageList = mutableListOf<LocalImage>()
    fun updateImageLayout() {
        // Removes every old thumbnail but keeps the last child, the add tile, because thumbnails
        // are always inserted at index 0 ahead of it.
        while (glImageParent.childCount > 1) {
            glImageParent.removeViewAt(0)
        }
        // Four tiles per row: window width minus the w_18 margin and four w_12 gaps, divided by
        // four. With a 1080 px window, w_18 = 36 and w_12 = 24, each side is (1080 - 36 - 96) / 4
        // = 237 px.
        val size = (DeviceUtils.getWindowWidth(this) - dimen(R.dimen.w_18) - dimen(R.dimen.w_12) * 4) / 4
        val addParams = tvAddImage.layoutParams
        addParams.width = size
        addParams.height = size
        imageList.forEach { image ->
            val inflate = LayoutInflater.from(this).inflate(R.layout.adapter_post_image, glImageParent, false)
            val imageView = inflate.findViewById<SimpleDraweeView>(R.id.sdvCircleImage)
            val imageParams = imageView.layoutParams
            imageParams.width = size
            imageParams.height = size
            imageView.setImageURI(Uri.fromFile(image.file))
            // Inserting at index 0 puts the newest image first, so the grid shows imageList in
            // reverse order.
            glImageParent.addView(inflate, 0)
            inflate.setOnClickListener {
                // The viewer gets the list reversed to match the screen: with imageList [A, B, C]
                // the grid shows C, B, A, and tapping B opens index 1 of [C, B, A].
                val reversed = imageList.reversed()
                PhotoEditActivity.openImageList(this, reversed, reversed.indexOf(image), false)
            }
        }
        if (imageList.size >= MAX_SELECT_PHONE_NUM) {
            flAddImage.visibility = View.GONE
        } else {
            flAddImage.visibility = View.VISIBLE
        }
    }

    /**
     * Only restyles the publish button from the skin resources; it stays clickable, and sendPost
     * does its own empty check.
     */
    private fun updateSendStatus() {
        if (editText.text.isNullOrEmpty()) {
            tvPublisher.setTextColor(SkinCompatResources.getColor(this, R.color.ther_text))
            tvPublisher.setBackgroundDrawable(SkinCompatResources.getDrawable(this, R.drawable.bg_180_f4f4f4))
        } else {
            tvPublisher.setTextColor(SkinCompatResources.getColor(this, R.color.main_text))
            tvPublisher.setBackgroundDrawable(SkinCompatResources.getDrawable(this, R.drawable.bg_180_ex_main))
        }
    }

    private fun sendPost() {
        // Text is required; images alone cannot be published, and an empty body only shows a
        // toast.
        if (editText.text.isNullOrEmpty()) {
            toast("请输入动态内容")
            return
        }
        // Both branches send the same body and img_list payload and differ only in the URL:
        // circleTagCreate for official circles, createPost otherwise.
        if (isOfficial == true) {
            val params = HashMap<String, Any?>().apply {
                put("body", editText.text.toString())
                put("img_list", imageList.map { it.imageKey })
            }
            showLoading()
            HttpDataHelper.requsetRawPost(URLConfig.circleTagCreate(circleId), params, object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    hideLoading()
                    // The server's desc is shown on success and failure alike; only success
                    // broadcasts the new post and closes, so a failed request keeps the draft
                    // open.
                    toast(response.desc)
                    if (response.isSuccessful) {
                        // circleId is non-empty here because onCreate finished otherwise; the
                        // empty fallback only satisfies the nullable type.
                        EventBus.getDefault().post(EventPost(ActionPost.Create, circleId ?: ""))
                        finish()
                    }
                }

            })
        } else {
            val params = HashMap<String, Any?>().apply {
                put("body", editText.text.toString())
                put("img_list", imageList.map { it.imageKey })
            }
            showLoading()
            HttpDataHelper.requsetRawPost(URLConfig.createPost(circleId), params, object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    hideLoading()
                    toast(response.desc)
                    if (response.isSuccessful) {
                        EventBus.getDefault().post(EventPost(ActionPost.Create, circleId ?: ""))
                        finish()
                    }
                }

            })
        }
    }

    /**
     * The target image is found by comparing file absolute paths, so only the first matching entry
     * is removed or replaced, and no match leaves the list alone.
     */
    @Subscribe
    fun onEvent(event: EventPhotoEdit) {
        if (event.action == EventPhotoAction.DELETE) {
            val index = imageList.indexOfFirst { it.file?.absolutePath == event.image.file?.absolutePath }
            if (index != -1) {
                imageList.removeAt(index)
                updateImageLayout()
            }
        } else if (event.action == EventPhotoAction.UPDATE && event.newImage != null) {
            val index = imageList.indexOfFirst { it.file?.absolutePath == event.image.file?.absolutePath }
            if (index != -1) {
                // Replacement keeps the entry's position, so the thumbnail stays in the same spot
                // after the rebuild.
                imageList[index] = event.newImage!!
                updateImageLayout()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(editText)
    }

    /**
     * Back goes through the same discard check as the close button.
     */
    override fun onBackPressed() {
        showExitDialogIfNeed()
    }

    private fun showExitDialogIfNeed() {
        // With no text and no images nothing is lost, so the screen closes without asking;
        // otherwise only the dialog's confirm button finishes.
        if (editText.text.isNullOrEmpty() && imageList.isEmpty()) {
            finish()
        } else {
            CommonDialog(this).setDialogTitle("是否放弃编辑?")
                .setContent("放弃则丢弃这次编辑内容")
                .setConfirmText("放弃")
                .setCanelText("继续编辑")
                .setOnConfirmListener {
                    finish()
                }.show()
        }
    }
}
