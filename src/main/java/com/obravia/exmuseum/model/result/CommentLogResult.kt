/*
 * Wraps a nullable list of CommentLog entries that defaults to null when the argument is omitted.
 */
package com.obravia.exmuseum.model.result

data class CommentLogResult(
    val comment_list: List<CommentLog>? = null
)
