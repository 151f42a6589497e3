package com.obravia.exmuseum.model.event

/**
 * 因为账号信息变更，从而发的事件
 *
 */
class EventAccount {
}
