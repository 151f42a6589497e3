/*
 * Holds one gift's fields as plain values, with a derived icon chosen from its class code.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.R

data class Gift(val create_at: String,
                val id: String,
                val img_url: String?,
                val is_hot: Boolean,
                val name: String,
                val special: Boolean,
                val value: Int,
                val gclass: String?) {
    /**
     * Recomputed on each read; a null or unlisted gclass yields -1, which is not a drawable id.
     */
    val iconResource: Int get() =
            when (gclass) {
                "N" -> R.drawable.icon_n
                "R" -> R.drawable.icon_r
                "SR" -> R.drawable.icon_sr
                "SSR" -> R.drawable.icon_ssr
                else -> -1
            }
}
