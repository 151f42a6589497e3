/*
 * Shows one switch for push notifications, stored under the key_is_close_pull_setting preference,
 * which starts checked when the key is absent.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle

import cn.jpush.android.api.JPushInterface

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.util.SPUtil

import kotlinx.android.synthetic.main.activity_pull_setting.*

class PullSettingActivity : ToolbarActivity<NewCommonToolBarV2>() {
    override fun bindToolbar() = findViewById<NewCommonToolBarV2>(R.id.toolBar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pull_setting)
        toolBar.setTitle("允许推送")
        switchButton.isChecked = SPUtil.getSP().getBoolean("key_is_close_pull_setting", true)
        switchButton.setOnCheckedChangeListener { button, isChecked ->
            SPUtil.getSP().edit().putBoolean("key_is_close_pull_setting", isChecked).commit()
            // Each toggle is written synchronously with commit; switching off also stops JPush,
            // while switching on only stores the flag.
            if (!isChecked) {
                JPushInterface.stopPush(applicationContext)
            }
        }
    }
}
