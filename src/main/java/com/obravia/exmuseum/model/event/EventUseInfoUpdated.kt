/*
 * Wraps exactly one UserInfoResult; equality and copy come from data class.
 */
package com.obravia.exmuseum.model.event

import com.obravia.exmuseum.model.result.UserInfoResult

data class EventUseInfoUpdated(val userInfoResult: UserInfoResult)
