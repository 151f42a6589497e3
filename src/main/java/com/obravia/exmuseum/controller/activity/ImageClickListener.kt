/*
 * Click listener that opens the photo viewer on the stored image list, starting at the stored
 * index.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View

import com.obravia.exmuseum.MyApplication

class ImageClickListener(
    private val index: Int,
    private val activity: PostDetailActivity,
    private val imageSize: Int,
    private val imageList: List<String>
) : View.OnClickListener {

    /**
     * The viewer is started from the application's current activity, not from the stored activity
     * field.
     */
    override fun onClick(v: View) {
        PhotoViewActivity.openImageList(
            MyApplication.getInstance().curActivity,
            imageList,
            index
        )
    }
}
