/*
 * Whether an EventFav marks its content as favorited or unfavorited.
 */
package com.obravia.exmuseum.model.event

enum class EventFavAction {
    FAV, UN_FAV
}
