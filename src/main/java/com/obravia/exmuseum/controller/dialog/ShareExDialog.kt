/*
 * Shows a bottom sheet that shares a WeChat mini-program card built from a ShareConfig, plus a row
 * of extra custom action buttons. onCreate sizes the window, hides the non-WeChat targets when
 * asked, fills the custom row from config.custom and an optional report entry, and wires the two
 * WeChat buttons to sharedWechat. sharedWechat builds the card, shows the activity's loading
 * indicator and starts the share. Its listener dismisses the dialog and records the share on
 * start, and hides the loading indicator on result, error or cancel.
 */
package com.obravia.exmuseum.controller.dialog

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.activity.BaseActivity
import com.obravia.exmuseum.ext.string
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.util.ToastUtils
import com.obravia.exmuseum.widget.IconFontView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin

/**
 * 分享 dialog
 */
class ShareExDialog(val activity: BaseActivity, val config: ShareConfig = ShareConfig()) : BaseDialog(activity, R.style.BottomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet spans the full width at the bottom and is only as tall as its content.
        val attributes = window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes

        // INVISIBLE rather than GONE keeps the space of the hidden targets, so the WeChat buttons
        // stay where they are in the row.
        if(config.isOnlyWeiChat) {
            findViewById<LinearLayout>(R.id.qq).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.qzone).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.weibo).visibility = View.INVISIBLE
        }

        // Copied into a mutable list so the report entry can be appended without changing
        // config.custom.
        val customs = config.custom.toMutableList()
        if(config.isShowReported != null) {
            // The report entry is added only when a callback was supplied, and it always comes
            // after the configured custom items.
            customs.add(CustomIcon("举报", string(R.string.ic_warning)) {
                dismiss()
                config.isShowReported.invoke()
            })
        }

        // The row is cleared first, so it holds only the items built here, even if the layout had
        // children.
        findViewById<LinearLayout>(R.id.llReport).removeAllViews()
        for (custom in customs) {
            val reportView = LayoutInflater.from(activity).inflate(R.layout.layout_share_item, findViewById<LinearLayout>(R.id.llReport),false)
            reportView.findViewById<IconFontView>(R.id.tvIcon).text = custom.icon
            reportView.findViewById<TextView>(R.id.tvName).text = custom.name
            // Each item dismisses the sheet before it runs its callback.
            reportView.setOnClickListener {
                dismiss()
                custom.callback.invoke()
            }

            findViewById<LinearLayout>(R.id.llReport).addView(reportView)
        }

        // isShow becomes true as soon as any child of the row is visible. With no custom items the
        // row is empty, so the title and the row are both hidden.
        var isShow = false
        val ll = findViewById<LinearLayout>(R.id.llReport)
        for(i in 0 until ll.childCount) {
            val view = ll.getChildAt(i)
            if(view.visibility == View.VISIBLE) {
                isShow = true
                break
            }
        }
        findViewById<TextView>(R.id.tvSettingTitle).visibility = if(isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvSettingTitle).text = config.settingTitle

        findViewById<LinearLayout>(R.id.llReport).visibility = if(isShow) View.VISIBLE else View.GONE
        if(isShow) {
            // fill the remaining slots of the five-column row
            val space = Space(activity)
            // The spacer takes the weight left over from five slots. For example, two custom items
            // give the spacer a weight of 3.
            val layoutParams = LinearLayout.LayoutParams(0, 0,5 - customs.size.toFloat())
            space.layoutParams = layoutParams
            findViewById<LinearLayout>(R.id.llReport).addView(space)
        }

        findViewById<LinearLayout>(R.id.wechat).setOnClickListener {
            sharedWechat(SHARE_MEDIA.WEIXIN)
        }

        findViewById<LinearLayout>(R.id.wechatCircle).setOnClickListener {
            sharedWechat(SHARE_MEDIA.WEIXIN_CIRCLE)
        }

    }

    private fun sharedWechat(platform: SHARE_MEDIA) {
        val action = ShareAction(activity)
        val umMin = UMMin("page")
        val umImage: UMImage
        // A non-empty image URL is used as the thumbnail. A null or empty one falls back to the
        // bundled drawable, decoded into a bitmap.
        umImage = if (!TextUtils.isEmpty(config.imgUrl)) {
            UMImage(activity, config.imgUrl)
        } else {
            val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.shared_defaule)
            UMImage(activity, bitmap)
        }
        umMin.thumb = umImage
        umMin.title = config.title
        umMin.description = config.desc
        umMin.path = config.miniPath
        umMin.userName = "gh_xxxxxxxxxxxx"
        action.withMedia(umMin)
        action.setPlatform(platform)
        // The loading indicator shown here is hidden only by onResult, onError or onCancel.
        activity.showLoading()
        action.setCallback(object : UMShareListener {
            override fun onStart(shareMedia: SHARE_MEDIA) {
                // The dialog is dismissed and the share-record POST is sent when the share starts,
                // so a share is recorded before its outcome is known.
                dismiss()

                HttpDataHelper.requsetPost(URLConfig.shareRecord(
                        MyApplication.getUserId_2()), null, null)
            }

            override fun onResult(shareMedia: SHARE_MEDIA) {
                activity.hideLoading()
            }

            override fun onError(shareMedia: SHARE_MEDIA, throwable: Throwable) {
                activity.hideLoading()
                ToastUtils.show(activity, "分享失败")
            }

            override fun onCancel(shareMedia: SHARE_MEDIA) {
                activity.hideLoading()
            }
        })
        action.share()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.layout_shared
    }

}
