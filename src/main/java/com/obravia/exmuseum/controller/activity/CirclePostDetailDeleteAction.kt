/*
 * Deletes the shown post through activity.deleteCircle, using the URL URLConfig.circlePostDetail
 * builds from postResult's id (null before postResult is set).
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.config.URLConfig

class CirclePostDetailDeleteAction(private val activity: PostDetailActivity) : (() -> Unit) {

  override fun invoke() {
    activity.deleteCircle(URLConfig.circlePostDetail(activity.postResult?.id))
  }
}
