/*
 * Opens the photo viewer on imageList, starting at index, and launches it from the application's
 * current activity.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View
import com.obravia.exmuseum.MyApplication

class MediumPhotoClickListener(private val index: Int,
                               private val activity: PostDetailActivity,
                               private val imageSize1: Int,
                               private val imageSize2: Int,
                               private val imageList: List<String>) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The index is passed through unchecked here, so it must lie within imageList.
    PhotoViewActivity.openImageList(MyApplication.getInstance().curActivity, imageList, index)
  }
}
