package com.obravia.exmuseum.model.event

import com.obravia.exmuseum.widget.CommentType

/**
 * 评论增删的事件标识符
 *
 */
data class EventComment(
    var actionType: Int,
    var mainId: String, // 内容id
    var commentId: String,
    var commentType: CommentType = CommentType.RADIO //评论类型（声音，帖子，美物等）
)
