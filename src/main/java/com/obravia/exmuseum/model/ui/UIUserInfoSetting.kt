/*
 * Mutable data holder for one settings row: icon, text and tips.
 */
package com.obravia.exmuseum.model.ui

data class UIUserInfoSetting(var icon: Int, var text: String,var tips:String)
