/*
 * Holds one comment with its replies nested as further Comment lists; every field has a default,
 * so it can be built with no arguments.
 */
package com.obravia.exmuseum.widget

import java.io.Serializable
import java.util.ArrayList

/**
 * Java serialization also writes the nested lists and reply_to, so their contents must be
 * Serializable too; the var fields, such as favourite and delete state, can be changed in place.
 */
data class Comment(val child_comments: MutableList<Comment> = ArrayList(),
                   val pre_child_comments: MutableList<Comment> = ArrayList(),
                   val constellation: String? = null,
                   val content: String? = null,
                   val create_at: String? = null,
                   var delete_flag: Boolean? = null,
                   var fav_cnt: Int? = null,
                   val gender: String? = null,
                   val id: String? = null,
                   val img_url: String? = null,
                   val nickname: String? = null,
                   val user_id: String? = null,
                   var fav_flag: Boolean? = null,
                   val reply_to: Reply? = null,
                   var parentId: String? = null,
                   var replyToId: String? = null,
                   var isChildLoadFinish: Boolean? = false,
                   var isShowingMore: Boolean? = false) : Serializable
