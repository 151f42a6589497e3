/*
 * Holds one wallet record's fields, plus a mutable isSelect selection flag.
 */
package com.obravia.exmuseum.controller.activity

data class Wallet(
    var isSelect: Boolean = false,
    val amount: String,
    val create_at: String,
    val extra: Int,
    val id: String,
    val remark: String,
    val value: Int
)
