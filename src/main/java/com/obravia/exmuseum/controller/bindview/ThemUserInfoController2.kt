/*
 * Controller that inflates layout_them_user_2 and does no further setup, so its view shows only
 * what the layout declares.
 */
package com.obravia.exmuseum.controller.bindview

import android.content.Context
import android.view.ViewGroup

import com.obravia.exmuseum.R

/**
 * 主题用户信息VIew
 */

class ThemUserInfoController2(context: Context, parentView: ViewGroup? = null) : KBaseBindController(context, parentView) {


    override fun getContentLayout(): Int = R.layout.layout_them_user_2

    override fun initView() {

    }
}
