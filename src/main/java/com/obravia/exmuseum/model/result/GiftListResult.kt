/*
 * Groups optional gift lists, rankings, the latest three tippers and gifts, and gift and redbean
 * totals. Every field has a default, so absent lists stay null and counts stay zero.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.User

data class GiftListResult(val gifts: List<GiftTipper>? = null,
                          val ranking: List<GiftRank>? = null,
                          val latest_3_tippers: List<User>? = null,
                          val latest_3_gifts: List<GiftTipper>? = null,
                          val receive_list: List<GiftTipper>? = null,
                          val send_list: List<GiftTipper>? = null,
                          val gift_cnt: Int = 0,
                          val sum_redbean: Int = 0)
