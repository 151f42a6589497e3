/*
 * A calendar date kept as separate year, month and day integers.
 */
package com.obravia.exmuseum.model.data

data class DayInfo(
        val year: Int,
        val month: Int,
        val day: Int
)
