/*
 * Value record whose nine properties are all nullable with no defaults, so every argument must be
 * passed and each read needs a null check.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.OldGood
import com.obravia.exmuseum.model.data.CirclePost
import com.obravia.exmuseum.widget.Comment

data class CommentLog(
    val circle_post: CirclePost?,
    val archive: Archive?,
    val item: OldGood?,
    val comment: Comment?,
    val comment_type:Int?,
    val comment_type_str:String?,
    val create_at: String?,
    val id: String?,
    val user: Author?
)
