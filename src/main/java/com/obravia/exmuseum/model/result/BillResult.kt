/*
 * Holds a non-null list of Bill entries under fin_logs, possibly empty.
 */
package com.obravia.exmuseum.model.result

data class BillResult(val fin_logs: List<Bill>)
