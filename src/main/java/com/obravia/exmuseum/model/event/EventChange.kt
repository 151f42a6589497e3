package com.obravia.exmuseum.model.event

/**
 * 由设备的旋转或屏幕大小的变更发的事件
 *
 */
class EventChange {
}
