@file:JvmName("EventRadioCommentKt")

package com.obravia.exmuseum.model.event

/**
 * Java callers reach these constants as static fields of EventRadioCommentKt.
 */
private const val ACTION_TYPE_DELETE=0xFF
private const val ACTION_TYPE_ADD=0xEE
