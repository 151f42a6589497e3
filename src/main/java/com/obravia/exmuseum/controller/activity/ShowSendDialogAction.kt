/*
 * Opens the post screen's comment send dialog when invoked.
 */
package com.obravia.exmuseum.controller.activity

class ShowSendDialogAction(private val activity: PostDetailActivity) : (() -> Unit) {

  override fun invoke() {
    activity.showSendDialog()
  }
}
