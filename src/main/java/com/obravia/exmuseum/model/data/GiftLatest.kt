package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.result.Gift
import com.obravia.exmuseum.model.result.RadioModel

/**
 * 用户打赏的FM列表。
 */
data class GiftLatest(
        val audio: RadioModel,      // 打赏了什么FM
        val count: Int ,            // 送出礼物的数量
        val create_at: String,      // 赠送的时间
        val gift: Gift,             // 礼物
        val id: String,
        val tipper: Author,
        val value: Int              // 送出礼物的总价
)
