/*
 * Mirrors FavRequestListener for removing a fav. After an unFav request finishes, it marks the
 * post as not faved, lowers its count, redraws, refreshes the fav list and posts an UN_FAV
 * EventFav.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.event.EventFav
import com.obravia.exmuseum.model.event.EventFavAction
import com.obravia.exmuseum.model.event.EventFavType
import org.greenrobot.eventbus.EventBus

class UnFavRequestListener(private val activity: PostDetailActivity) : HttpDataHelper.OnRequestListener {

  override fun onRequestFinish(response: Response) {
    toast(response.desc)
    if (activity.postResult != null) {
      activity.postResult?.fav_flag = false
      // An unknown count defaults to 1 before subtracting: fav_cnt 5 becomes 4, and null becomes
      // 0.
      activity.postResult?.fav_cnt = (activity.postResult?.fav_cnt ?: 1) - 1
    }
    activity.updateFavStatus()
    activity.favRefreshLayout?.autoRefresh()
    EventBus.getDefault().post(EventFav(activity.postId, EventFavType.POST, EventFavAction.UN_FAV))
  }
}
