package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.widget.Comment

class SendCommentCallback(private val detailActivity: PostDetailActivity,
                          private val comment: Comment) : ((String) -> Unit) {

  override fun invoke(commentString: String) {
    // Without a loader nothing is sent and no loading indicator appears; the callback hides it
    // again.
    if (detailActivity.commentLoader != null) {
      detailActivity.showLoading()
      detailActivity.commentLoader?.sendSonComment(commentString, comment, HideLoadingCallback(detailActivity))
    }
  }
}
