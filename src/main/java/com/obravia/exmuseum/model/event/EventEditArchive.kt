package com.obravia.exmuseum.model.event

/**
 * 修改档案之后，发送的事件
 *
 */
class EventEditArchive {
}
