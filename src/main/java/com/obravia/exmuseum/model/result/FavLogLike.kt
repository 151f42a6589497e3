/*
 * One favourite record with its type code and logged item.
 */
package com.obravia.exmuseum.model.result

data class FavLogLike(
    val id: String?=null,
    val fav_type: Int?=null,
    val create_at: String?=null,
    val fav_log: FavLogModel?=null
)
