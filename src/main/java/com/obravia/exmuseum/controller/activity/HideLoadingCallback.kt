/*
 * Hides the activity's loading indicator when invoked and ignores the Boolean it receives.
 */
package com.obravia.exmuseum.controller.activity

class HideLoadingCallback(private val detailActivity: PostDetailActivity) : ((Boolean) -> Unit) {

  override fun invoke(result: Boolean) {
    detailActivity.hideLoading()
  }
}
