/*
 * Immutable record of account totals: two amounts kept as strings and four integer pool values.
 */
package com.obravia.exmuseum.model.data

data class AccountInfo(
        val accum_charge_amount: String,
        val accum_refund_amount: String,
        val balance_pool: Int,
        val in_rf_pool: Int,
        val out_rf_pool: Int,
        val refund_pool: Int
)
