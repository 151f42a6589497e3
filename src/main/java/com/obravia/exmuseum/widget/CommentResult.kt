/*
 * Holds an audio id, an author and a comment list, each nullable.
 */
package com.obravia.exmuseum.widget

import com.obravia.exmuseum.model.Author

data class CommentResult(
    var audio_id: String?,
    var author: Author?,
    var comment_list: List<Comment>?
)
