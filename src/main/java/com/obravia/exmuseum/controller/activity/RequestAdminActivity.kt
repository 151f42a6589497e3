/*
 * Lets the user apply to become an administrator of a circle. The circle id arrives through the
 * intent extra that open sets, and the reason is typed into editText. Tapping submit shows a
 * loading indicator and sends both through CircleHelper.requestAdmin.
 */
package com.obravia.exmuseum.controller.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.ext.color
import com.obravia.exmuseum.ext.dimen
import com.obravia.exmuseum.util.CircleHelper
import com.obravia.exmuseum.util.ShapeUtils

import kotlinx.android.synthetic.main.activity_request_admin.*

class RequestAdminActivity : ToolbarActivity<NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_admin)
        toolBar.setTitle("申请成为管理员")
        // Without the extra, circleId keeps its empty default.
        circleId = intent.getStringExtra(EXTRA_ID) ?: circleId

        tvSubmit.background = ShapeUtils.getRectangleShapeDrawable(color(R.color.main_text), dimen(R.dimen.w_180))
        tvSubmit.setOnClickListener {
            sendRequest()
        }
    }

    override fun bindToolbar(): NewCommonToolBarV2 = findViewById(R.id.toolbar)

    private fun sendRequest() {
        showLoading()
        CircleHelper.requestAdmin(circleId, editText.text.toString()) {
            hideLoading()
            // The screen closes only when the callback reports success. On failure it stays open
            // with the typed text, so the user can retry.
            if (it) {
                finish()
            }
        }
    }

    private var circleId = ""

    companion object {
        private const val EXTRA_ID = "extra_id"

        fun open(activity: Activity, circleId: String) {
            activity.startActivity(Intent(activity, RequestAdminActivity::class.java).apply {
                putExtra(EXTRA_ID, circleId)
            })
        }
    }
}
