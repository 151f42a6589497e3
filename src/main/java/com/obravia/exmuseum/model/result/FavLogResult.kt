/*
 * Pairs a non-null fav_logs list with an optional has_more flag.
 */
package com.obravia.exmuseum.model.result

/**
 * 点赞列表结果
 */
data class FavLogResult(
    val fav_logs: List<FavLog>,
    val has_more: Boolean? = null
) {
    fun getLogs() = fav_logs
}
