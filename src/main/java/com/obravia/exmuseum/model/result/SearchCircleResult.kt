/*
 * Groups the result lists of a circle search; each list defaults to null, so any category may be
 * absent.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.ArchiveResult
import com.obravia.exmuseum.model.Author
import com.obravia.exmuseum.model.data.Circle

/**
 * archive_results nests lists of ArchiveResult.
 */
data class SearchCircleResult(val circle_results: List<Circle>? = null,
                              val cicletag_results: List<Circle>? = null,
                              val user_results: List<Author>? = null,
                              val archive_results: List<List<ArchiveResult>>? = null)
