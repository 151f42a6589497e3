package com.obravia.exmuseum.model.data

/**
 * 城市：provinceName 由城市列表解析时按所在省份填入
 */
data class City(var name: String? = null, var provinceName: String? = null)
