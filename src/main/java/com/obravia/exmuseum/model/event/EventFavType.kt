/*
 * The four content kinds an EventFav can refer to through favType.
 */
package com.obravia.exmuseum.model.event

enum class EventFavType {
    RADIO, ARTICLE, OLD_GOODS, POST
}
