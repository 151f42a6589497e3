/*
 * Tells EventPhotoEdit whether its image is being deleted or updated.
 */
package com.obravia.exmuseum.model.event

enum class EventPhotoAction {
    DELETE, UPDATE
}
