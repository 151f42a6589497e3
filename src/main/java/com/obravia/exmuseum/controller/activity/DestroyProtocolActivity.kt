/*
 * Shows the account-closing notice with a transparent toolbar and no title divider line. Tapping
 * confirm posts an EventBusDestroy event on the default EventBus and then closes this screen.
 */
package com.obravia.exmuseum.controller.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar
import com.obravia.exmuseum.model.EventBusDestroy

import org.greenrobot.eventbus.EventBus

class DestroyProtocolActivity : ToolbarActivity<NewCommonToolBar>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destory_protocol)
        findViewById<View>(R.id.llToolbarParent).setBackgroundColor(Color.TRANSPARENT)
        val titleLine: View = findViewById(R.id.titleLine)
        titleLine.visibility = View.GONE
        findViewById<NewCommonToolBar>(R.id.newToolBar).setTitle("前任博物馆注销须知")

        val tvConfirm: TextView = findViewById(R.id.tvConfirm)
        tvConfirm.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // The event goes to whatever is registered on the default bus at that moment; the
                // screen finishes right after, whether or not anything received it.
                EventBus.getDefault().post(EventBusDestroy())
                finish()
            }
        })

    }

    override fun bindToolbar(): NewCommonToolBar {
        return findViewById(R.id.newToolBar)
    }

}
