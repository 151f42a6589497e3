/*
 * Holds the circletag_list field, a list of Circle entries that may be null.
 */
package com.obravia.exmuseum.model.data

data class CircleOfficialTagResult(
    val circletag_list:List<Circle>?
)
