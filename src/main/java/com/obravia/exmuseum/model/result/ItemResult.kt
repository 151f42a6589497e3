/*
 * Wraps one topic with its id, timestamps and display flag; no field is nullable.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.OldGood

data class ItemResult(
        val create_at: String,
        val display_dt: String,
        val display_flag: Boolean,
        val id: String,
        val topic: OldGood
)
