package com.obravia.exmuseum.model.event

/**
 * 是否收藏的状态标识符
 *
 */
data class EventFav(
    val mainId: String, // 内容id
    val favType: EventFavType,
    val favAction: EventFavAction
)
