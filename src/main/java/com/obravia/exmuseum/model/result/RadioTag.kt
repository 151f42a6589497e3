/*
 * Pairs a tag's id with its name; both may be null.
 */
package com.obravia.exmuseum.model.result

data class RadioTag(
        val id: String?,
        val name: String?
)
