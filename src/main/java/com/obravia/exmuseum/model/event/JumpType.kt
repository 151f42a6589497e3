package com.obravia.exmuseum.model.event

/**
 * 任务列表里"去完成"要跳到别的页面时发出的事件：page 为要去的页面，index 为该页里的位置
 */
data class JumpType(val page: Int, val index: Int)
