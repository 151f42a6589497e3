package com.obravia.exmuseum.model.event

/**
 * 点赞状态变化的事件：type 为内容类型，mainId 为内容 id，favCnt 为变化后的点赞数
 */
data class EventHeart(
    val type: HeartType,
    val isFav: Boolean,
    val mainId: String,
    val favCnt: Int
)
