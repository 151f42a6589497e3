package com.dravazo.feature.audio.extensions

import android.net.Uri

/**
 * Null or empty text gives null, so a caller can keep what it already shows.
 */
fun String?.toUri(): Uri? = if (this.isNullOrEmpty()) null else Uri.parse(this)
