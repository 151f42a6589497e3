package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.User

/**
 * Calling Bill() with no arguments is valid and gives an entry with every field null.
 */
data class Bill(
        val id: String? = null,
        val action_type: Int? = null,
        val amount: String? = null,
        val change_value: Int? = null,
        val create_at: String? = null,
        val from_user: User? = null,
        val gift: Gift? = null,
        val gift_cnt: Int? = null,
        val title: String? = null
)
