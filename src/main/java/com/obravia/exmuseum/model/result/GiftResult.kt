/*
 * Wraps an optional Gift list, null when none is given.
 */
package com.obravia.exmuseum.model.result

data class GiftResult(val gift_list: List<Gift>? = null)
