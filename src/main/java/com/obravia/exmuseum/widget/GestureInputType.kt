/*
 * Distinguishes two gesture input modes; no behavior is attached here.
 */
package com.obravia.exmuseum.widget

enum class GestureInputType {
    InputPassword,
    FirstSetPassword
}
