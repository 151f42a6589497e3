package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.data.CirclePost

/**
 * 我的收藏的一条：fav_type 为 930 时是档案（archive），否则是圈子帖子（circlePostResult）
 */
data class MyFav(
    val id: String?,
    val fav_type: Int?,
    val archive: ArchiveResult?,
    val circlePostResult: CirclePost?
)
