/*
 * Returns a File's extension, which is the text after the last dot, or null if there is none.
 */
@file:JvmName("ScopedHelperKt")

package com.obravia.exmuseum.util

import java.io.File

fun File.getFileSuffix(): String? {
    return name.let {
        if (it.lastIndexOf(".") > 0) {
            it.substring(it.lastIndexOf(".") + 1)
        } else null
    }
}
