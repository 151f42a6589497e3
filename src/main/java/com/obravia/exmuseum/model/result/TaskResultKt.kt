/*
 * JvmName sets the Java class holding these top-level constants to TaskResultKt, instead of the
 * default TaskResultKtKt.
 */
@file:JvmName("TaskResultKt")

package com.obravia.exmuseum.model.result

const val STATUS_UNFINISH = 0
const val STATUS_FINISH = 1
const val STATUS_GET = 2

const val JUMP_RECOMMEND = 1
const val JUMP_SETTING = 2
const val JUMP_ARCHIVE = 3
const val JUMP_WALLET = 4
const val JUMP_NOTHING = 5
const val JUMP_CIRCLE = 6
const val JUMP_QQ = 7
const val JUMP_WEI_CHAT = 8
const val JUMP_SEARCH_CIRCLE = 9
