/*
 * Follows and unfollows users through POST requests, callable from Java as static methods. When a
 * request finishes, it first reports success to the optional callback. It then toasts the server
 * description and posts a new UserInfoResult on the default EventBus. Unfollow sends its request
 * only from the confirm button of a dialog shown on the current activity.
 */
package com.obravia.exmuseum.util

import android.view.View

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.model.result.UserInfoResult

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object FocusHelper {
    @JvmStatic
    fun follow(userId: String,callback:((Boolean)->Unit)?=null) {
        HttpDataHelper.requsetPost(URLConfig.followUser(userId),null,object :HttpDataHelper.OnRequestListener{
            override fun onRequestFinish(response: Response) {
                callback?.invoke(response.isSuccessful)
                ToastUtils.show(MyApplication.getInstance(),response.desc)
                // The event is posted whether or not the request succeeded.
                EventBus.getDefault().post(UserInfoResult())
            }

        })
    }

    // Asks for confirmation on the current activity before unfollowing
    @JvmStatic
    fun unFollow(userId: String ,callback:((Boolean)->Unit)?=null) {
        // Without a current activity no dialog is shown, no request is sent and the callback is
        // never invoked.
        MyApplication.getInstance().getCurActivity()?.let {
            CommonDialog(it).setDialogTitle("是否确认取消关注")
                    .setContent("点击确认后，将会取消对该用户的关注")
                    .setConfirmText("确认")
                    .setOnConfirmListener(object :View.OnClickListener{
                        override fun onClick(v: View) {
                            HttpDataHelper.requsetPost(URLConfig.unFollowUser(userId), null, object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response) {
                                    callback?.invoke(response.isSuccessful)
                                    ToastUtils.show(MyApplication.getInstance(), response.desc)
                                    EventBus.getDefault().post(UserInfoResult())
                                }

                            })
                        }

                    }).show()
        }

    }
}
