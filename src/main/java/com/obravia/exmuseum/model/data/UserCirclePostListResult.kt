/*
 * Wraps a single nullable, read-only list of CirclePost entries as a result.
 */
package com.obravia.exmuseum.model.data

data class UserCirclePostListResult(
    val posts: List<CirclePost>?
)
