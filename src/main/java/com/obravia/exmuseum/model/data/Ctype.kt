/*
 * One category record with id, name, creation time and circle count; Java-serializable.
 */
package com.obravia.exmuseum.model.data

import java.io.Serializable

data class Ctype(
        val circle_cnt: Int,  // 圈子数量
        val create_at: String,
        val id: String,       // 此处是分类的id号
        val name: String      // 分类的名称
) : Serializable
