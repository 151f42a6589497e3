/*
 * Pairs an OldGood topic with its id, display flag and display date; all fields are nullable and
 * required.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.OldGood

data class OldGoodRecommendResult(
        val topic: OldGood?,
        val id: Int?,
        val display_flag: Boolean?,
        val display_dt: String?)
