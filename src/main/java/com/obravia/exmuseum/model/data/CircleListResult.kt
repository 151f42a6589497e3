/*
 * Holds a nullable circle_list of Circle items, which callers must check for null.
 */
package com.obravia.exmuseum.model.data

data class CircleListResult(
    val circle_list: List<Circle>?
)
