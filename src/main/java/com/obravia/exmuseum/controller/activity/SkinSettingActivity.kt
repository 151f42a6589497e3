/*
 * A dark-mode settings screen with two switches. One turns the dark skin on or off; the other
 * makes the skin follow the system. Both start from the application's stored state. Changing the
 * dark switch turns off follow-system, except when follow-system itself moved the dark switch;
 * blockNext marks that case.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.widget.SwitchButton

class SkinSettingActivity : ToolbarActivity<NewCommonToolBarV2>() {

    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.toolBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skin_setting)
        toolBar.setTitle("深色模式")
        findViewById<SwitchButton>(R.id.sbDartModel).isChecked = MyApplication.getInstance().isNightSkin
        findViewById<SwitchButton>(R.id.sbDartSystem).isChecked = MyApplication.getInstance().isSystemSkin

        // A manual change of the dark skin turns off follow-system, unless blockNext says this
        // change came from it.
        findViewById<SwitchButton>(R.id.sbDartModel).setOnCheckedChangeListener { buttonView, isChecked ->
            MyApplication.getInstance().changeSkin(isChecked)
            if (findViewById<SwitchButton>(R.id.sbDartSystem).isChecked) {
                if (blockNext) {
                } else {
                    findViewById<SwitchButton>(R.id.sbDartSystem).isChecked = false
                }
            }
            // Cleared after every dark-switch change, so it skips at most one change.
            blockNext = false
        }

        findViewById<SwitchButton>(R.id.sbDartSystem).setOnCheckedChangeListener { buttonView, isChecked ->
            MyApplication.getInstance().changeSystemSkin(isChecked)

            if (isChecked) {

                // True only when syncing the dark switch to the system skin will actually flip it,
                // so that flip does not turn follow-system back off.
                blockNext = findViewById<SwitchButton>(R.id.sbDartModel).isChecked != MyApplication.getInstance().isNightSkin
                findViewById<SwitchButton>(R.id.sbDartModel).isChecked = MyApplication.getInstance().isNightSkin
            }
        }
    }

    // Keeps the system switch on when the dark switch is changed by following the system
    private var blockNext = false


}
