/*
 * Pairs an item type constant with an optional radio model and title.
 */
package com.obravia.exmuseum.model.ui

import com.obravia.exmuseum.model.result.RadioModel

const val RADIO_TITLE = 0
const val RADIO_AUDIO = 1
const val RADIO_MORE = 2

data class UIRadioDetail(var itemType: Int,var radioModel: RadioModel? = null,var title:String? = null)
