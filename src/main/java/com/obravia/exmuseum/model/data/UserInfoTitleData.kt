package com.obravia.exmuseum.model.data

/**
 * 个人主页分组标题：图标（drawable 资源 id）、文字和条数
 */
data class UserInfoTitleData(val titleResId: Int, val titleText: String?, val count: Int)
