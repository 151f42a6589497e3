/*
 * Supplies layout_exmuseum_active to KBaseBindController, and binds nothing after inflation.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Context

import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.bindview.KBaseBindController

class H5pageHeadView(context: Context): KBaseBindController(context) {
    override fun getContentLayout(): Int {
        return R.layout.layout_exmuseum_active
    }

    /**
     * Left empty, so the layout shows exactly as inflated.
     */
    override fun initView() {

    }

}
