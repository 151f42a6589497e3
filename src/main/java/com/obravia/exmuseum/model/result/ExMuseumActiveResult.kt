/*
 * Holds a non-null list of H5page entries, unlike the nullable lists elsewhere, so construction
 * requires a list.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.H5page

data class ExMuseumActiveResult(
    val activities: List<H5page>
) {

}
