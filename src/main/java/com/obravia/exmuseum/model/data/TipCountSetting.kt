package com.obravia.exmuseum.model.data

/**
 * 投币数量
 *
 */
data class TipCountSetting(
    val tip_count_setting: List<Int>
)
