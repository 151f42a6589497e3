/*
 * Wraps the circle membership and admin-application requests. join and quit post to the circle's
 * endpoint and toast the server description. On success they flip join_flag on the passed Circle,
 * and then report the outcome through the callback. requestAdmin and adminQuit use the raw post
 * variant, toast the description only when it is non-null, and change no local state.
 */
package com.obravia.exmuseum.util

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.ext.toast
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.data.Circle

object CircleHelper {
    fun join(circle: Circle, callBack: (Boolean) -> Unit) {
        HttpDataHelper.requsetPost(URLConfig.circleJoin(circle.id), hashMapOf(), object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                ToastUtils.show(MyApplication.getInstance(), response.desc)
                // The flag is set before the callback runs, so a callback reading circle already
                // sees the new membership.
                if (response.isSuccessful) {
                    circle.join_flag = true
                }
               callBack(response.isSuccessful)
            }
        })
    }

    fun quit(circle: Circle, callBack: (Boolean) -> Unit) {
        HttpDataHelper.requsetPost(URLConfig.circleQuit(circle.id), hashMapOf(), object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                ToastUtils.show(MyApplication.getInstance(), response.desc)
                if (response.isSuccessful) {
                    circle.join_flag = false
                }
               callBack(response.isSuccessful)
            }
        })
    }

    fun requestAdmin(circleId: String, des: String?, callBack: (Boolean) -> Unit) {
        val baceParams = hashMapOf<String, String>()
        // A null description is sent as an empty desc value, so the key is always present in the
        // body.
        des.orEmpty().let {
            baceParams["desc"] = it
        }
        HttpDataHelper.requsetRawPost(URLConfig.adminApply(circleId), baceParams, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                response.desc?.let { toast(it) }
                callBack(response.isSuccessful)
            }
        })
    }

    fun adminQuit(circleId: String, callBack: (Boolean) -> Unit) {

        // No body parameters are sent; null is passed instead of an empty map.
        HttpDataHelper.requsetRawPost(URLConfig.adminQuit(circleId), null, object : HttpDataHelper.OnRequestListener {
            override fun onRequestFinish(response: Response) {
                response.desc?.let { toast(it) }
                callBack(response.isSuccessful)
            }
        })
    }
}
