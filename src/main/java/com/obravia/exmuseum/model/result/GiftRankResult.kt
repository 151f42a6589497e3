/*
 * Pairs ranking rows of the data-package GiftRank, not this package's, with latest entries.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.data.GiftLatest

data class GiftRankResult(val ranking_list: List<com.obravia.exmuseum.model.data.GiftRank>? = null,
                          val latest_list: List<GiftLatest>? = null)
