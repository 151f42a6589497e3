/*
 * Holds a nullable list of favourite records, defaulting to null.
 */
package com.obravia.exmuseum.model.result

class FavLogLikeResult(
    val fav_list:List<FavLogLike>?=null
)
