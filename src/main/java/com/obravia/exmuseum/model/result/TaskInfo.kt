/*
 * Describes one task; status and jump_type are plain Int codes, and no type ties them to the
 * STATUS_ and JUMP_ constants.
 */
package com.obravia.exmuseum.model.result

data class TaskInfo(val create_at: String,
                    val daily: Boolean,
                    val desc: Any,
                    val status: Int,
                    val id: String,
                    val name: String,
                    val value: Int,
                    val status_str: String,
                    val jump_type: Int)
