/*
 * Value record of five nullable strings with no defaults; equality compares all five.
 */
package com.obravia.exmuseum.model.result

data class Draft(

    val body: String?,
    val create_at: String?,
    val id: String?,
    val img_url: String?,
    val img_url_key: String?

)
