/*
 * Pairs an optional CircleTag label with nullable lists of ranking authors and posts.
 */
package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Author

data class CirclePostListResult (
    val label: CircleTag?,
    val ranking_list: List<Author>?,
    val post_list: List<CirclePost>?,
)
