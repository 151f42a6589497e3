/*
 * Holds a nullable post_list of CirclePost items, which callers must check for null.
 */
package com.obravia.exmuseum.model.data

data class CircleHomeResult(
    val post_list: List<CirclePost>?
)
