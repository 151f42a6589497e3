/*
 * Carries one non-null Int code; equality and hashing depend only on it.
 */
package com.obravia.exmuseum.model.result

data class DraftAction(
    val actionCode: Int
) {

}
