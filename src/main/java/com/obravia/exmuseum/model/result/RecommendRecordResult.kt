/*
 * Holds one recommendation record: an ArchiveResult with digest text, two timestamp strings, an id
 * and an integer record type.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.ArchiveResult

/**
 * topic is typed Any, so callers must cast it before use.
 */
data class RecommendRecordResult(val article_digest: String,
                                 val collection: ArchiveResult,
                                 val create_at: String,
                                 val id: String,
                                 val record_type: Int,
                                 val topic: Any,
                                 val updt_dt: String)
