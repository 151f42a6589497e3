/*
 * Lets a user send feedback. Tapping the image area uploads a picked image without cropping,
 * stores the returned key and shows the local file as a preview. The submit button posts the
 * content, image key and contact text to the feedback endpoint. An image must be uploaded first,
 * because submit reads the key that the upload callback saved on the activity.
 */
package com.obravia.exmuseum.controller.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.widget.IconFontView

import java.io.File

class FeedbackActivity : BaseUploadImageTitleActivity<NewCommonToolBarV2>() {

    override fun isImmersionStateMode() = false

    override fun isFixBug5497() = false

    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.toolBar)
    }

    /**
     * Reassigned by every upload callback, so a later upload replaces the earlier key.
     */
    private var imageKey:String? = null

    /**
     * Maps null to an empty string, so the submit checks and the request body treat "no upload
     * yet" as an empty value.
     */
    fun getImageKey() = imageKey ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        toolBar.setTitle("意见反馈")

        findViewById<SimpleDraweeView>(R.id.ivAddImage).setOnClickListener {
            uploadImageNoCrop(object : BaseUploadImageTitleActivity.OnUploadFinish {
                override fun onUpload(success: Boolean, key: String?, file: File) {
                    imageKey = key
                    findViewById<SimpleDraweeView>(R.id.ivAddImage).setImageURI(Uri.fromFile(file))
                    // Hides the add-icon overlay once the preview image is shown.
                    findViewById<IconFontView>(R.id.ifvAdd).visibility = View.GONE
                }
            })
        }

        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            // The text is not trimmed, so spaces alone pass this check; empty text shows a toast
            // and stops before any request is made.
            if(findViewById<EditText>(R.id.etContent).text.toString().isEmpty()){
                toast("请描述您的问题或意见")
                return@setOnClickListener
            }
            // Submission also requires an uploaded image key.
            if(getImageKey().isEmpty()) {
                toast("请填写你的图片")
                return@setOnClickListener
            }
            // Contact is sent even when it is empty; only the content and the image are checked.
            HttpDataHelper.requsetRawPost(URLConfig.HOST + "api/others/feedback/add/", hashMapOf(
                    Pair<String, String>("content", findViewById<EditText>(R.id.etContent).text.toString()),
                    Pair<String, String>("img_url", getImageKey()),
                    Pair<String, String>("contact", findViewById<EditText>(R.id.etContact).text.toString())
            ), object : HttpDataHelper.OnRequestListener {
                override fun onRequestFinish(response: Response) {
                    if (response.isSuccessful) {
                        finish()
                    }
                    // The server's desc, if present, is shown on success and on failure alike.
                    response.desc?.let {
                        toast(it)
                    }
                }
            })
        }
    }
}
