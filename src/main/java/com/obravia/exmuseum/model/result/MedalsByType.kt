/*
 * Groups a list of medals under one medal type, together with a possess count.
 */
package com.obravia.exmuseum.model.result

data class MedalsByType(
	val medal_list: List<MedalData>,
	val medal_type: MedalType,
	val possess_cnt: Int
)
