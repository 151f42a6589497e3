/*
 * Result holding three nullable lists: two of Circle and one of CircleTag.
 */
package com.obravia.exmuseum.model.data

data class AllCircleListResult(
        val recommend_circles: List<Circle>?,
        val recommend_circletags: List<Circle>?,
        val recommend_recordlabels: List<CircleTag>?
)
