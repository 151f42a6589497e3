/*
 * Holds a user id with answer and ask lists of Qa; all fields are nullable, mutable and required.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.Qa

data class MyQuationResult(
    var user_id: String?,
    var answer_list: List<Qa>?,
    var ask_list: List<Qa>?)
