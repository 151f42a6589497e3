package com.obravia.exmuseum.model.data

/**
 * post_list is declared non-null, unlike the other result lists, while circle and circletag may
 * each be null.
 */
data class CircleDetailResult(
    val post_list: List<CirclePost>,
    /**존재하는 서클 정보(없는 경우 null)*/
    val circle: Circle?,
    val circletag: Circle?
)
