/*
 * Wraps a non-null list of LoveStore entries as one result.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.data.LoveStore

data class LoveStoreResult(
        val list: List<LoveStore>
)
