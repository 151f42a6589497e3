/*
 * Holds the comment endpoints for one subject: fixed list and add URLs, plus functions that build
 * per-comment URLs from an id.
 */
package com.obravia.exmuseum.widget

data class CommentRequestData(
    // 评论列表
    var listUrl: String,
    // 添加评论
    var addCommentUrl: String,
    // 删除评论
    var deleteUrl: (id: String) -> String,
    // 点赞
    var likeComment: (id: String) -> String,
    // 取消点赞
    var unlikeComment: (id: String) -> String,
    // 子评论列表
    var childCommentList: (id: String) -> String,
    var mainId: String,
)
