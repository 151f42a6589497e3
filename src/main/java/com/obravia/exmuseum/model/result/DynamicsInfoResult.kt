/*
 * Holds a nullable list of DynamicInfo entries with no default, so the argument must always be
 * passed.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.data.DynamicInfo

data class DynamicsInfoResult(
    val dynamic_info: List<DynamicInfo>?
)
