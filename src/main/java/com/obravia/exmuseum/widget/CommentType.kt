/*
 * Four fixed comment categories; nothing here gives them behavior or values.
 */
package com.obravia.exmuseum.widget

enum class CommentType {
    RADIO,
    ARTICLE,
    OLD_GOODS,
    POST
}
