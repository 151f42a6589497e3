/*
 * Holds a RadioModel list that can be null and has no default.
 */
package com.obravia.exmuseum.model.result

data class AuthorAllAudioResult(val audio_list: List<RadioModel>?)
