/*
 * Sign-in summary data with every field nullable and defaulting to null; only dayInfoList can be
 * reassigned.
 */
package com.obravia.exmuseum.model.data

data class MineSignInResult(
    val posts: MutableList<CirclePost>? = null,
    val days: Int? = null,
    val label_cnt: Int? = null,
    val post_cnt: Int? = null,
    val dt_list: List<String>? = null,
    var dayInfoList: List<DayInfo>? = null
)
