/*
 * Groups five nullable lists with no defaults, two of them holding the nested result types
 * OldGoodRecommendResult and RecommendRecordResult; each list must be null-checked before use.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Banner
import com.obravia.exmuseum.model.HomeTapModel
import com.obravia.exmuseum.model.data.Circle

data class ExMuseumHeadResult(
    val banners: List<Banner>?,
    val circles: List<Circle>?,
    val items: List<OldGoodRecommendResult>?,
    val labels: List<HomeTapModel>?,
    val recommend_records: List<RecommendRecordResult>?
) {

}
