/*
 * Declares top-level action code constants, which Java callers reach as static fields of the
 * EventRadioCommentKt class.
 */
@file:JvmName("EventRadioCommentKt")

package com.obravia.exmuseum.model.event

const val ACTION_TYPE_DELETE=0xFF
const val ACTION_TYPE_ADD=0xEE
