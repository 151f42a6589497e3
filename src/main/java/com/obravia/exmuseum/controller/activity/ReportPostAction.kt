package com.obravia.exmuseum.controller.activity

class ReportPostAction(private val activity: PostDetailActivity) : (() -> Unit) {

  override fun invoke() {
    // Before the post has loaded, the report takes the id the screen was opened with.
    val pid = activity.postResult?.id ?: activity.postId
    ReportedActivity.open("0", pid)
  }
}
