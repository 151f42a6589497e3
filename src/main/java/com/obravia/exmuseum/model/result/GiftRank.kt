/*
 * Holds one ranking row; every field defaults, and only img_url may be null.
 */
package com.obravia.exmuseum.model.result

data class GiftRank(val gift_count: Int = 0,
                    val img_url: String? = null,
                    val nickname: String = "",
                    val redbean_sum: Int = 0,
                    val gender: String = "",
                    val constellation: String = "",
                    val user_id: String = "")
