/*
 * Drops clicks that arrive within 200 ms of the last accepted one.
 */
package com.obravia.exmuseum.ext

import android.view.View

/**
 * 延时重复点击
 */
fun View.setSafeClickListener(listener: (v: View) -> Unit) {
    // Seeded at registration, so even a first click within 200 ms of setup is ignored.
    var safeProtectTime = System.currentTimeMillis()
    setOnClickListener {
        val diff = System.currentTimeMillis() - safeProtectTime
        if (diff > 200) {
            safeProtectTime = System.currentTimeMillis()
            listener(it)
        }
    }
}
