package com.obravia.exmuseum.model.data

/**
 * 声音的标签
 *
 */
data class RadioTag(
   var id: String
)
