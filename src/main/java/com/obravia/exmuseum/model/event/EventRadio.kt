/*
 * Wraps one string id that can be reassigned after construction.
 */
package com.obravia.exmuseum.model.event

data class EventRadio(var id: String) {
}
