/*
 * Pairs a nullable RadioModel list with a nullable RadioChannel, both reassignable.
 */
package com.obravia.exmuseum.model.result

data class ChannelRadioList(var audio_list: List<RadioModel>?, var channel: RadioChannel?)
