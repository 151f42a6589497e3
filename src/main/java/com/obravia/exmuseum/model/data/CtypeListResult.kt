/*
 * Wraps a nullable list of categories, so callers must handle null.
 */
package com.obravia.exmuseum.model.data

data class CtypeListResult(
        val circle_type_list: List<Ctype>?
)
