/*
 * Holds one calendar day with its selected month and sign-in flag.
 */
package com.obravia.exmuseum.controller.activity

data class DayStatus(val year: Int, val month: Int, val day: Int, val selectMonth: Int, var isSignIn: Boolean)
