/*
 * Wraps one non-null AccountInfo, exposed through the account_info property.
 */
package com.obravia.exmuseum.model.result

import com.obravia.exmuseum.model.data.AccountInfo

data class AccountResult(val account_info: AccountInfo)
