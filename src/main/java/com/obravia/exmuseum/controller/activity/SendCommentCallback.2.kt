package com.obravia.exmuseum.controller.activity

class SendCommentCallback(val activity: PostDetailActivity) :
    (String) -> Unit {
    override fun invoke(commentText: String) {
        // Loading is shown here; CommentRefreshCallback hides it once sending completes.
        activity.showLoading()
        activity.commentLoader?.sendParentComment(commentText, CommentRefreshCallback(this))
    }
}
