/*
 * Feed entry type codes, consecutive from 700, exposed to Java as DynamicInfoKt.
 */
@file:JvmName("DynamicInfoKt")

package com.obravia.exmuseum.model.data

const val DYNAMIC_ARCHIVE = 700
const val DYNAMIC_QA = 701
const val DYNAMIC_OLD_GOOD = 702
const val DYNAMIC_RADIO = 703
