package com.obravia.exmuseum.model.event

import com.obravia.exmuseum.model.data.LocalImage

/**
 * arg1 is always required; arg2 is optional and defaults to null.
 */
data class EventPhotoEdit(
    val action: EventPhotoAction,
    val arg1: LocalImage,
    val arg2: LocalImage? = null
)
