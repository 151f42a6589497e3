package com.obravia.exmuseum.controller.activity

class ReportPostAction(private val activity: PostDetailActivity) : (() -> Unit) {

  override fun invoke() {
    // A missing post id becomes an empty string before the report screen opens.
    val pid = activity.postResult?.id ?: ""
    ReportedActivity.open("0", pid)
  }
}
