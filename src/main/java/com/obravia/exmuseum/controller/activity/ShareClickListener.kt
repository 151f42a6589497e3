/*
 * Builds and shows the share dialog for the current post. Delete entries are added depending on
 * the post's circle and on who wrote it, and report, title, text, image and mini-program path are
 * filled from the post.
 */
package com.obravia.exmuseum.controller.activity

import android.view.View
import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.controller.dialog.CustomIcon
import com.obravia.exmuseum.controller.dialog.ShareConfig
import com.obravia.exmuseum.controller.dialog.ShareExDialog
import com.obravia.exmuseum.ext.string
import java.util.ArrayList

/**
 * 分享点击事件
 */
class ShareClickListener(private val detailActivity: PostDetailActivity) : View.OnClickListener {

  override fun onClick(v: View?) {
    val list = ArrayList<CustomIcon>()

    // The admin delete entry appears only when the post's circle has a non-empty admin_join_dt. A
    // null post or circle hides it.
    if (detailActivity.postResult?.circle?.admin_join_dt?.isNotEmpty() == true) {
      list.add(CustomIcon("违规删除",
          string(R.string.ic_delete),
          CirclePostDetailDeleteAction(detailActivity)))
    }
    // This entry appears when the author id equals getUserId_2, so both delete entries can appear
    // together.
    if (detailActivity.postResult?.author?.id == MyApplication.getUserId_2()) {
      list.add(CustomIcon("删除",
          string(R.string.ic_delete),
          DeleteCirclePostDetailAction(detailActivity)))
    }

    // Missing post fields fall back to empty strings. The image is the first in image_list, and
    // miniPath uses postId rather than postResult's id.
    val config = ShareConfig(
        isShowReported = ReportPostAction(detailActivity),
        title = "我分享了圈子 ${detailActivity.postResult?.circle?.name ?: ""} 的动态",
        desc = detailActivity.postResult?.body ?: "",
        imgUrl = detailActivity.postResult?.image_list?.firstOrNull() ?: "",
        miniPath = "pages/topic_comment/index?id=${detailActivity.postId}",
        custom = list)
    ShareExDialog(detailActivity, config).show()

  }
}
