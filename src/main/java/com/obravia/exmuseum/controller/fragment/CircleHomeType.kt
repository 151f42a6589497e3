/*
 * Enumerates two values, All and MyFocus, with no fields or behaviour.
 */
package com.obravia.exmuseum.controller.fragment

enum class CircleHomeType {
    All,

    MyFocus,
}
