/*
 * Shows a WebView with JavaScript and DOM storage enabled that loads the charge policy page from
 * the configured host. If the layout's designed height exceeds the window, the parent is shrunk to
 * fit. Tapping outside or the close icon dismisses the dialog, and dismissing destroys the
 * WebView.
 */
package com.obravia.exmuseum.controller.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.webkit.WebView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.util.DeviceUtils

class ProtocolDialog(context: Context) : BaseDialog(context) {
    override fun getContentLayoutId(): Int
        = R.layout.dialog_protocols


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the whole dialog on screen when the window is short.
        if (context.resources.getDimension(R.dimen.w_511) > DeviceUtils.getWindowHeight(context)) {
            findViewById<LinearLayout>(R.id.llParent).layoutParams.height = DeviceUtils.getWindowHeight(context)
        }

        setCanceledOnTouchOutside(true)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).loadUrl(URLConfig.HOST + "policy/charge/")
    }

    override fun dismiss() {
        super.dismiss()
        findViewById<WebView>(R.id.webView).destroy()
    }

}
