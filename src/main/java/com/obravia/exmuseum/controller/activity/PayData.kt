/*
 * Holds payment request fields. The package field is backtick-quoted because it is a Kotlin
 * keyword.
 */
package com.obravia.exmuseum.controller.activity

data class PayData(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
