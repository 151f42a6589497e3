package com.obravia.exmuseum.model.event

import com.obravia.exmuseum.model.data.LocalImage

/**
 * image is always required; newImage is optional and defaults to null.
 */
data class EventPhotoEdit(
    val action: EventPhotoAction,
    val image: LocalImage,
    val newImage: LocalImage? = null
)
