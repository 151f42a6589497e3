/*
 * Pairs an optional medal with a possess flag; is_cur is the only mutable field.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.data.Medal

data class MedalData(
        val create_at: String? = null,
        val medal: Medal? = null,
        val possess: Boolean = false,
        var is_cur: Boolean = false
)
