package com.obravia.exmuseum.model.event

/**
 * 支付完成的事件标识符
 *
 */
data class EventPay(
    var resultCode: Int
)
