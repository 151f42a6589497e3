/*
 * Holds a fixed debug switch, exposed to Java as a plain static field.
 */
package com.obravia.exmuseum.util

object DebugUtils {
    @JvmField
    val isDebug = false
}
