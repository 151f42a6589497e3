package com.obravia.exmuseum.model.event

/**
 * EventHeart 所指内容的类型
 */
enum class HeartType {
    POST
}
