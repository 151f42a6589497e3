/*
 * Holds one order record: its amount, status code and text, the ordering user, and payment fields.
 */
package com.obravia.exmuseum.controller.activity

import com.obravia.exmuseum.model.Author

data class OrderData(
    val amount: Double,
    val create_at: String,
    val id: String,
    val order_num: String,
    val paid_dt: Any,
    val status: Int,
    val status_str: String,
    val user: Author,
    val value: Int,
    val wx_pay_num: Any
)
