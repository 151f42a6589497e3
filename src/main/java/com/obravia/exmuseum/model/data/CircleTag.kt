/*
 * Describes a circle tag with name, description, image, display settings and counts; each field
 * defaults to null.
 */
package com.obravia.exmuseum.model.data

import java.io.Serializable

data class CircleTag (
    val create_at: String? = null,
    val desc: String? = null,
    val display_dt: Any? = null,
    val display_flag: Boolean? = null,
    val id: String? = null,
    val img_url: String? = null,
    val img_url_key: String? = null,
    val name: String? = null,
    val post_cnt: Int? = null,
    val view_cnt: Int? = null,
    val record_cnt: Int? = null // 圈子的记录数量
):Serializable
