/*
 * An immutable holder for a user's profile fields, each nullable and defaulting to null.
 */
package com.obravia.exmuseum.widget

data class Reply (
        val constellation: String? = null,
        val gender: String? = null,
        val img_url: String? = null,
        val nickname: String? = null,
        val user_id: String? = null
)
