/*
 * Turns the given string into a URL through URLConfig.circleSonComment, usable wherever a (String)
 * -> String is expected.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.config.URLConfig

object CircleSonCommentUrl : (String) -> String {

  override fun invoke(it: String): String {
    return URLConfig.circleSonComment(it)
  }
}
