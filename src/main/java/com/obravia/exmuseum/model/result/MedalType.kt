package com.obravia.exmuseum.model.result

/*
勋章分类
 */
data class MedalType(
        val create_at: String? = null,
        val id: String? = null,
        val name: String? = null
)
