/*
 * Immutable share options with defaults: isOnlyWeiChat true, no report callback, a fixed settings
 * title, and empty texts, paths and custom icons.
 */
package com.obravia.exmuseum.controller.dialog

data class ShareConfig(
        val isOnlyWeiChat: Boolean = true,
        val isShowReported: (() -> Unit)? = null,
        val settingTitle: String = "动态设置",
        val title: String = "",
        val desc: String = "",
        val imgUrl: String = "",
        val miniPath: String = "",
        val custom: List<CustomIcon> = emptyList()
)
