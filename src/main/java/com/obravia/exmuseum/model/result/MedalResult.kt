package com.obravia.exmuseum.model.result

//勋章接口
data class MedalResult(
        val medals_by_type: List<MedalsByType>? = null,
        val my_medals_cnt: Int = 0,
        val my_medals_list: List<MedalData>? = null
)
