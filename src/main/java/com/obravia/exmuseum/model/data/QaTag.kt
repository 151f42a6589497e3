package com.obravia.exmuseum.model.data

/**
 * 问答标签；isSelect 只在本地记录是否选中
 */
data class QaTag(
    val id: String? = null,
    val name: String? = null,
    val img_url: String? = null,
    val topic_cnt: Int = 0,
    var isSelect: Boolean = false
)
