/*
 * Describes one logged item: author, text, images, counters, and an optional circle post, article
 * or archive.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.Article
import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.data.CirclePost

/**
 * Fields have no defaults, so callers must pass each one, even null.
 */
data class FavLogModel(
    val author: Author?,
    val body: String?,
    val circle: CirclePost?,
    val circletag: CirclePost?,
    val comment_cnt: Int?,
    val create_at: String?,
    val fav_cnt: Int?,
    val gift_cnt: Int?,
    val id: String?,
    val image_list: List<String>?,
    val l_article: Article?,
    val archive: Archive?,
    val stick_top: Boolean?,
    val tag_list: List<Any>?
)
