/*
 * Load states that CommentLoader reports around each comment list request.
 */
package com.obravia.exmuseum.controller.list

enum class CommentState {
    Loading,
    LoadingMore,
    LoadingFinish
}
