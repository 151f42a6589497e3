/*
 * Wraps a non-null list of RadioChannel entries in one data class.
 */
package com.obravia.exmuseum.model.result

data class RadioMoreResult(
    var channels: List<RadioChannel>
)
