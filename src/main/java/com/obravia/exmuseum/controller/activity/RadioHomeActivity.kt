/*
 * Shows the radio home layout under a toolbar titled in onCreate; bindToolbar returns the layout's
 * toolBar view to ToolbarActivity.
 */
package com.obravia.exmuseum.controller.activity

import android.os.Bundle

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2

class RadioHomeActivity : ToolbarActivity<NewCommonToolBarV2>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radio_home)
        toolBar.setTitle("听说")
    }

    override fun bindToolbar(): NewCommonToolBarV2 {
        return getViewById(R.id.toolBar)
    }
}
