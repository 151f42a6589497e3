/*
 * Carries one gift tip record, optionally tied to an archive, audio or post.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Archive
import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.User
import com.obravia.exmuseum.model.data.CirclePost

/**
 * Every field has a default, so partial records can be built; count is the only mutable field.
 */
data class GiftTipper(
        val author: Author? = null,
        var count: Int = 0,
        val create_at: String? = null,
        val gift: Gift? = null,
        val id: String? = null,
        val rb_cnt: Int? = null,
        val tipper: User? = null,
        val archive: Archive? = null,
        val audio: RadioModel? = null,
        val post: CirclePost? = null

)
