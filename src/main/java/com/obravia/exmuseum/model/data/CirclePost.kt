/*
 * Describes one post in a circle with its author, text, images, tags, counters and comments, and
 * implements Serializable. Every field has a default, so an empty CirclePost() can be built.
 */
package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.widget.Comment
import java.io.Serializable

data class CirclePost(
    val author: Author? = null,
    var label: CircleTag? = null,
    val body: String? = null,
    val circle: Circle? = null,
    val circletag: Circle? = null,
    var comment_cnt: Int = 0,
    val create_at: String? = null,
    var fav_cnt: Int =0,
    var fav_flag: Boolean = false,
    val gift_cnt: Int = 0,
    val id: String? = null,
    val image_list: List<String>? = null,
    val stick_top: Boolean? = null,
    val tag_list: List<CircleTag>? = null,
    val view_cnt: Int = 0,
    val record_days:Int = 0,
    val commentList:List<Comment>? = null // 帖子的评论列表
):Serializable
