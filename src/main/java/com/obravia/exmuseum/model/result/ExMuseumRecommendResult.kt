/*
 * Holds one recommendation entry that may carry a post, an archive or a list of older
 * recommendations, with every field optional and defaulting to null.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.data.CirclePost

data class ExMuseumRecommendResult(
    val post: CirclePost? = null,
    var archive: ArchiveResult? = null,
    var items: List<OldGoodRecommendResult>? = null,
    var collection_type: Int? = null,
    val collection_type_str: String? = null,
    val id: String? = null,
    val create_at: String? = null,
) {
    /**
     * Numeric codes for collection_type.
     */
    companion object {
        const val CollectionTypOldGood = 666
        const val CollectionTypeAd = 888
        const val CollectionTypeArchive = 920
        const val CollectionTypeCircle = 921
    }
}
