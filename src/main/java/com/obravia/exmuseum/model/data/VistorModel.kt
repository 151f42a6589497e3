/*
 * Only itemType and date_str are var; visitor and create_at are val properties initialised to
 * null.
 */
package com.obravia.exmuseum.model.data

import com.obravia.exmuseum.model.User

/**
 * 访客列表的一行：itemType 0 为日期行（date_str），1 为访客行（visitor、create_at）
 */
class VistorModel(var itemType: Int) {
    var date_str: String? = null
    val visitor: User? = null
    val create_at: String? = null
}
