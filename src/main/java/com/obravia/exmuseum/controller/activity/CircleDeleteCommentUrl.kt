/*
 * Turns the given string into a URL by passing it to URLConfig.circleDeleteComment, usable
 * wherever a (String) -> String is expected.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.config.URLConfig

object CircleDeleteCommentUrl : (String) -> String {

  override fun invoke(it: String): String {
    return URLConfig.circleDeleteComment(it)
  }
}
