/*
 * Wraps a nullable list of ExMuseumRecommendResult entries under newsfeeds.
 */
package com.obravia.exmuseum.model.result

data class RecommendNewsfeeds(
    val newsfeeds: List<ExMuseumRecommendResult>?
)
