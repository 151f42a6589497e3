/*
 * Wraps a single nullable Draft, so a missing draft shows up as a null detail.
 */
package com.obravia.exmuseum.model.result

data class DraftDetail(
    val detail: Draft?
)
