/*
 * Holds two nullable reward counts, red beans and red flowers.
 */
package com.obravia.exmuseum.model.result

data class ReardInfo(
    var red_bean_cnt:Int?,//红豆
    var red_flower_cnt:Int?//红花
)
