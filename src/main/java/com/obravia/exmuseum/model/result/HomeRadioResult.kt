/*
 * Bundles one channel list and two audio lists; any may be null.
 */
package com.obravia.exmuseum.model.result

data class HomeRadioResult(
        val hot_channels: List<RadioChannel>?,
        val hottest_audios: List<RadioModel>?,
        val recommend_audios: List<RadioModel>?
)
