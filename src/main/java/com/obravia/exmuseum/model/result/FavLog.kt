package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Author

/**
 * 点赞记录：谁（user）在什么时候点的赞
 */
data class FavLog(
    val id: String? = null,
    val user: Author? = null,
    val create_at: String? = null
)
