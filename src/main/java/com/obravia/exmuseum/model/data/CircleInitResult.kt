/*
 * Holds a nullable recommend_circle_list of Circle items, which callers must check for null.
 */
package com.obravia.exmuseum.model.data

data class CircleInitResult(
    val recommend_circle_list: List<Circle>?
)
