@file:JvmName("TipCountSettingKt")

package com.obravia.exmuseum.model.data

/**
 * 普通设置 用于存储投币数量
 *
 */
const val SETTING_DEFAULT_VALUE = """{"tip_count_setting":[1,5,10,50,100]}"""
