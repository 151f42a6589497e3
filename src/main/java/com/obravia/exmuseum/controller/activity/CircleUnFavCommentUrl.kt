/*
 * Turns the given string into a URL through URLConfig.circleUnFavComment, usable wherever a
 * (String) -> String is expected.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.config.URLConfig

object CircleUnFavCommentUrl : (String) -> String {

  override fun invoke(it: String): String {
    return URLConfig.circleUnFavComment(it)
  }
}
