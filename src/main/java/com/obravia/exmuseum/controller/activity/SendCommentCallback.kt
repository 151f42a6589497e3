/*
 * Sends comment text through the post screen's CommentLoader, showing the loading indicator first.
 * SendCommentCallback posts a top-level comment. SendSonCommentCallback posts a reply under a
 * given Comment and hides the loading indicator through HideLoadingCallback.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.widget.Comment

class SendCommentCallback(val activity: PostDetailActivity) :
    (String) -> Unit {
    override fun invoke(commentText: String) {
        // If the loader has not been set up, nothing happens, not even the loading indicator.
        if (activity.commentLoader == null) return
        activity.showLoading()
        activity.commentLoader?.sendParentComment(commentText, CommentRefreshCallback(this))
    }
}

/**
 * Sends the text as a reply under comment (the son-comment form of SendCommentCallback).
 */
class SendSonCommentCallback(private val detailActivity: PostDetailActivity,
                             private val comment: Comment) : ((String) -> Unit) {

  override fun invoke(commentString: String) {
    // Same guard as the top-level form: with no loader, nothing is shown or sent.
    if (detailActivity.commentLoader != null) {
      detailActivity.showLoading()
      detailActivity.commentLoader?.sendSonComment(commentString, comment, HideLoadingCallback(detailActivity))
    }
  }
}
