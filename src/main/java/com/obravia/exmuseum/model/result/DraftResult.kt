/*
 * Holds a nullable list of Draft records; a null list and an empty list are distinct.
 */
package com.obravia.exmuseum.model.result

data class DraftResult(
    val article_draft_list: List<Draft>?
)
