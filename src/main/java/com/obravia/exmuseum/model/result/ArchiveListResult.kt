/*
 * Holds an optional list of ArchiveResult; collections is null unless supplied.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.ArchiveResult

data class ArchiveListResult(
        val collections: List<ArchiveResult>? = null
)
