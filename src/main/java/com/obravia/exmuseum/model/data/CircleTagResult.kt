/*
 * Holds a list of CircleTag records that, unlike the other result types, cannot be null.
 */
package com.obravia.exmuseum.model.data

data class CircleTagResult(
    val records:List<CircleTag>
)
