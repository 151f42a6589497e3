@file:JvmName("EventCommentKt")

package com.obravia.exmuseum.model.event

/**
 * Codes for EventComment.actionType (0xee = 238, 0xaa = 170, 0xff = 255); all three must stay
 * distinct.
 */
const val ACTION_TYPE_ADD = 0xee

const val ACTION_TYPE_ADD_SON = 0xaa

const val ACTION_TYPE_DELETE = 0xff
