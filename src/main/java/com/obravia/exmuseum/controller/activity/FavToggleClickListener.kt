/*
 * Toggles the fav state of the shown post. A click sends an unFavPost request when postResult is
 * marked faved, and a favPost request otherwise; each request has a listener that updates the
 * activity when it finishes.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.http.HttpDataHelper

class FavToggleClickListener(private val activity: PostDetailActivity) : View.OnClickListener {

  override fun onClick(v: View?) {
    activity.postResult?.circle ?: activity.postResult?.circletag
    // A null postResult counts as not faved, so a click before the post loads sends a fav request.
    if (activity.postResult?.fav_flag == true) {
      HttpDataHelper.requsetPost(URLConfig.unFavPost(activity.postId), null, UnFavRequestListener(activity))
    } else {
      HttpDataHelper.requsetPost(URLConfig.favPost(activity.postId), null, FavRequestListener(activity))
    }
  }
}
