/*
 * Caches one account record fetched over HTTP for the current user and hands it to callers through
 * callbacks. info serves the cached value or starts a fetch. clearAndUpdate and updateInfo force a
 * refetch, while clearAccount only drops the cache so the next info call fetches. On failure the
 * response description is shown as a toast and the callback gets whatever value is still cached.
 */
package com.obravia.exmuseum.util

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.AccountInfo
import com.obravia.exmuseum.model.result.AccountResult

object AccountHelper {
    private var accountInfo: AccountInfo? = null

    fun clearAccount() {
        accountInfo = null
    }

    fun clearAndUpdate(callback: (AccountInfo?) -> Unit) {
        accountInfo = null
        info(callback)
    }

    fun info(callback: (AccountInfo?) -> Unit) {
        if (accountInfo == null) {
            initAccountInfo(callback)
        } else {
            callback.invoke(accountInfo)
        }
    }

    private fun initAccountInfo(callback: ((AccountInfo?) -> Unit)?) {
        val params = hashMapOf<String, String>()
        HttpDataHelper.autoRequestGet(URLConfig.monneyInfo(MyApplication.getUserId_2()), params, AccountResult::class.java, object : HttpDataHelper.OnAutoRequestListener<AccountResult> {
            override fun onRequestFailure(response: Response?) {
                response?.desc?.let { toast(it) }
                callback?.invoke(accountInfo)
            }

            override fun onRequestSuccess(obj: AccountResult?, response: Response?) {
                // A successful response without account_info also empties the cache, so the next
                // info call fetches again.
                accountInfo = obj?.account_info
                if (accountInfo == null) {
                    response?.desc?.let { toast(it) }
                }
                callback?.invoke(accountInfo)
            }

        })

    }

    /**
     * Refreshes without a callback, and the old value keeps being served until the response
     * replaces it.
     */
    fun updateInfo() {
        initAccountInfo(null)
    }
}
