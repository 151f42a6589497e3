/*
 * Lets the user write a text post to one circle's group and attach images, of which only the first
 * is previewed and sent. open() passes the circle id and name as extras. onCreate registers on
 * EventBus, reads the extras, closes at once if the id is empty, then wires the listeners.
 * Successful uploads from the base class's uploadImage are appended to imageList, which
 * updateImageLayout renders. EventPhotoEdit events delete or replace entries in that list, and
 * sendPost submits the text with the first image key, broadcasting EventPost and closing on
 * success.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.LocalImage
import com.obravia.exmuseum.model.event.ActionPost
import com.obravia.exmuseum.model.event.EventPhotoAction
import com.obravia.exmuseum.model.event.EventPhotoEdit
import com.obravia.exmuseum.model.event.EventPost

import kotlinx.android.synthetic.main.activity_circle_group_message_edit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import skin.support.content.res.SkinCompatResources

class CircleGroupMessageEditActivity : BaseUploadImageActivity() {

    companion object {
        private const val EXTRA_CIRCLE_ID = "extra_circle_id"
        private const val EXTRA_CIRCLE_NAME = "extra_circle_name"

        /**
         * Both extras written here are read back in onCreate, and a null or empty id makes the
         * screen finish without showing anything.
         */
        fun open(activity: Activity, circleId: String, circleName: String) {
            val intent = Intent(activity, CircleGroupMessageEditActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_CIRCLE_NAME, circleName)
            activity.startActivity(intent)
        }
    }

    private var circleId: String? = null
    private var circleName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before the id check, so the unregister in onDestroy has a matching
        // registration even when the screen finishes early.
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_circle_group_message_edit)
        circleId = intent.getStringExtra(EXTRA_CIRCLE_ID)
        circleName = intent.getStringExtra(EXTRA_CIRCLE_NAME)

        if (circleId.isNullOrEmpty()) {
            finish()
            return
        }

        initView()
        initEvent()
        // imageList is still empty at this point, so this call hides the preview and shows the
        // add-image text.
        updateImageLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        editText!!.requestFocus()
        // Focus is taken at once, but the keyboard request is queued on the view to run 200 ms
        // later.
        editText!!.postDelayed({ showKeyboard(editText!!) }, 200)
    }

    private fun initView() {
        llCircleParent.visibility = View.VISIBLE
        tvOfficialName.visibility = View.GONE

        tvCircle.text = circleName + " 全体成员"
    }

    private fun initEvent() {
        tvClose.setOnClickListener { finish() }
        tvPublisher.setOnClickListener { sendPost() }
        flAddImage.setOnClickListener {
            // The callback reports one key and one file, which are wrapped into single-element
            // lists. The index check therefore always passes, and each successful upload appends
            // exactly one LocalImage. A failed upload leaves the list and the layout unchanged.
            uploadImage(OnUploadFinish { isSuccess, key, file -> val imgKey = listOf(key); val fileList = listOf(file)
                if (isSuccess) {
                    imgKey.forEachIndexed { index, s ->
                        if (index < fileList.size) {
                            imageList.add(LocalImage(s, fileList[index]))
                        }
                    }
                    updateImageLayout()
                }
            })
        }
        editText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                updateSendStatus()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    /**
     * Keeps uploads in arrival order. Only element 0 is previewed and sent, and later ones stay in
     * the list unused until earlier ones are deleted.
     */
    internal var imageList: MutableList<LocalImage> = mutableListOf()
    /**
     * 更新图片布局
     */
    internal fun updateImageLayout() {
        // Drops children from the front until one remains, so repeated calls do not accumulate
        // views.
        while (glImageParent.childCount > 1) {
            glImageParent.removeViewAt(0)
        }
        val localImage = imageList.firstOrNull()
        if (localImage != null) {
            sdvAddImage.setImageURI(Uri.fromFile(localImage.file))
            sdvAddImage.visibility = View.VISIBLE
            tvAddImage.visibility = View.GONE
            // The listener is replaced on each call so it captures the current first image. Edits
            // made in PhotoEditActivity come back through onEvent.
            sdvAddImage.setOnClickListener {
                PhotoEditActivity.openImageList(this@CircleGroupMessageEditActivity, listOf(localImage), 0)
            }
        } else {
            sdvAddImage.visibility = View.GONE
            tvAddImage.visibility = View.VISIBLE
        }
    }

    /**
     * 更新发送动态的状态
     */
    private fun updateSendStatus() {
        // This only changes the button's look. sendPost repeats the empty check, so a grey button
        // still responds to taps.
        if (editText!!.text.isNullOrEmpty()) {
            tvPublisher!!.setTextColor(SkinCompatResources.getColor(this, R.color.ther_text))
            tvPublisher!!.background = SkinCompatResources.getDrawable(this, R.drawable.bg_180_f4f4f4)
        } else {
            tvPublisher!!.setTextColor(SkinCompatResources.getColor(this, R.color.main_text))
            tvPublisher!!.background = SkinCompatResources.getDrawable(this, R.drawable.bg_180_ex_main)
        }
    }

    private fun sendPost() {
        if (editText!!.text.isNullOrEmpty()) {
            toast("请输入动态内容")
            return
        }

        // img_url is null when nothing was uploaded. With two uploads, only the first image's key
        // goes out.
        val postMap = hashMapOf<String, String?>(
                "text" to editText!!.text.toString(),
                "img_url" to imageList.firstOrNull()?.imageKey
        )
        showLoading()
        HttpDataHelper.requsetRawPost(URLConfig.sendGroupMessage(circleId), postMap, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                // Loading is hidden and desc is shown for both outcomes. A failure keeps the typed
                // text and the images so the user can retry.
                hideLoading()
                toast(response.desc)
                if (response.isSuccessful) {
                    EventBus.getDefault().post(EventPost(ActionPost.Create, circleId ?: ""))
                    finish()
                }
            }

        })

    }

    @Subscribe
    fun onEvent(event: EventPhotoEdit) {
        if (event.action == EventPhotoAction.DELETE) {
            // Images are matched by absolute path. If both files are null, the paths compare
            // equal, so the first file-less image would match.
            val index = imageList.indexOfFirst { currentImage ->
                currentImage.file?.absolutePath == event.image.file?.absolutePath
            }
            if (index != -1) {
                imageList.removeAt(index)
                updateImageLayout()
            }
        } else {
            val file = event.newImage
            // An UPDATE without a new image is ignored, as is any action other than DELETE or
            // UPDATE.
            if (event.action == EventPhotoAction.UPDATE && file != null) {
                val index = imageList.indexOfFirst { currentImage ->
                    currentImage.file?.absolutePath == event.image.file?.absolutePath
                }
                if (index != -1) {
                    imageList.set(index, file)
                    updateImageLayout()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, which reopens the keyboard when the screen returns.
        hideKeyboard(editText!!)
    }
}
