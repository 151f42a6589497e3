/*
 * Inflates a subclass's layout into view during construction and serves it as containerView for
 * synthetic view lookups.
 */
package com.obravia.exmuseum.controller.bindview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.android.extensions.LayoutContainer

abstract class KBaseBindController(context: Context, parentView: ViewGroup? = null): LayoutContainer {



    var context: Context = context
    var view: View =if (parentView != null) {
        LayoutInflater.from(context).inflate(getContentLayout(), parentView, false)
    }else{
        LayoutInflater.from(context).inflate(getContentLayout(), null)
    }

    /**
     * Runs during base construction, before subclass properties are initialized, so initView and
     * getContentLayout must not depend on them.
     */
    init {
        initView()
    }
    protected abstract fun getContentLayout(): Int
    override val containerView: View
        get() = view

    abstract fun initView()
}
