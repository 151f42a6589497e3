/*
 * Shows a string as a toast via ToastUtils and the application context; toastText is the
 * plain-function form.
 */
package com.obravia.exmuseum.ext

import android.content.Context
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.util.ToastUtils

/**
 * 显示Toast
 */
fun String.toast() {
    ToastUtils.show(MyApplication.getInstance() as Context, this)
}

@JvmName("toastText")
fun toast(msg: String) = msg.toast()
