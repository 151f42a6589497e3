/*
 * Immutable data holder for a single group name.
 */
package com.obravia.exmuseum.model

data class HumanGroup(
                      val name:String
)
