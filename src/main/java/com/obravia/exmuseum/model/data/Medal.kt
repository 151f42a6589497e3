package com.obravia.exmuseum.model.data

import java.io.Serializable

/**
 * 徽章；用户当前佩戴的徽章（current_medal）也是它，列表里显示 small_img_url。
 * 作者信息会随档案通过 Intent 传递，所以是 Serializable
 */
data class Medal(
    val id: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val img_url: String? = null,
    val small_img_url: String? = null
) : Serializable
