package com.obravia.exmuseum.model.data

import java.io.Serializable

/**
 * 时光日记详情
 *
 */
data class PostDetailResult(
    val detail: CirclePost?,
    val post: CirclePost?
) : Serializable
