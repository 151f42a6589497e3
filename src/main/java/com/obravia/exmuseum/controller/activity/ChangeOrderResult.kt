/*
 * Holds the order data and payment data returned together in one response.
 */
package com.obravia.exmuseum.controller.activity

data class ChangeOrderResult(
    val order_data: OrderData,
    val pay_data: PayData
)
