package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.Author

/**
 * 打赏排名
 */
data class GiftRank(
        val total_value: Int?,      // 鸡腿值
        val user: Author            // 用户
)
