@file:JvmName("EventCommentKt")

package com.obravia.exmuseum.model.event

/**
 * Codes for EventComment.actionType (0xee = 238, 0xaa = 170, 0xff = 255); all three must stay
 * distinct. ACTION_TYPE_ADD and ACTION_TYPE_DELETE are shared with EventRadioCommentKt.kt.
 */
const val ACTION_TYPE_ADD_SON = 0xaa
