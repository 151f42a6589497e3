/*
 * Ignores its Boolean argument, hides the activity's loading indicator, then refreshes comments
 * when a loader exists, and the post info.
 */
package com.obravia.exmuseum.controller.activity

class CommentRefreshCallback(private val it: SendCommentCallback) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        this.it.activity.hideLoading()
        this.it.activity.commentLoader?.refresh()
        this.it.activity.refreshPostInfo()
    }
}
