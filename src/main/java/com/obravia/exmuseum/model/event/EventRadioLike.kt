/*
 * Pairs a read-only string id with a read-only boolean like flag.
 */
package com.obravia.exmuseum.model.event

data class EventRadioLike(val id: String, val like: Boolean)
