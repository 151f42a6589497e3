package com.obravia.exmuseum.model.result

/**
 * 声音详情：当前声音、作者的其他作品（others_show_flag 为 true 时展示，has_more 表示还有更多）和大家在听
 */
data class RadioDetailResult(
    val audio: RadioModel? = null,
    val other_audios: List<RadioModel>? = null,
    val hot_audios: List<RadioModel>? = null,
    val others_show_flag: Boolean? = null,
    val has_more: Boolean? = null
)
