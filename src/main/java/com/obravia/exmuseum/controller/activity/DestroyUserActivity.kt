/*
 * Runs the account-deletion screen for the user from MyApplication.getUserId_2(). On creation it
 * requests that user's statistics and fills four counters, and the protocol link opens
 * DestroyProtocolActivity. The confirm button opens a CommonDialog, and only its confirm button
 * sends the delete request. After a successful delete the stored user is cleared, all activities
 * are finished, LoginActivity is started and push delivery is shut down. Nothing else changes on
 * screen in between, so the counters stay as loaded until the app leaves this screen.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.dialog.CommonDialog
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.jpush.ExampleUtil
import com.obravia.exmuseum.model.DestroyInfo
import com.obravia.exmuseum.util.ToastUtils

/**
 * 注销账户
 */

class DestroyUserActivity : ToolbarActivity<NewCommonToolBarV2>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_destory_user)
        findViewById<NewCommonToolBarV2>(R.id.newToolBar).setTitle("注销账户")

        // The GET passes no parameters. A null result or a failure leaves the four text views with
        // whatever the layout gave them, because both paths do nothing.
        HttpDataHelper.autoRequestGet(URLConfig.stat(MyApplication.getUserId_2()), null, DestroyInfo::class.java, object : HttpDataHelper.OnAutoRequestListener<DestroyInfo> {
            override fun onRequestSuccess(result: DestroyInfo?, response: Response?) {
                if (result != null) {
                    // Each count is shown with toString(), so a duration appears as the raw number
                    // with no unit or formatting.
                    findViewById<TextView>(R.id.tvArchiveCnt).text = result.archive_cnt.toString()
                    findViewById<TextView>(R.id.tvArticleCnt).text = result.article_cnt.toString()
                    findViewById<TextView>(R.id.tvDuration).text = result.duration.toString()
                    findViewById<TextView>(R.id.tvPhotoCnt).text = result.photo_cnt.toString()
                }
            }

            override fun onRequestFailure(response: Response) {
            }
        })
        findViewById<TextView>(R.id.tvProtocol).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the notice screen on top of this one; returning from it lands back here.
                startActivity(Intent(this@DestroyUserActivity, DestroyProtocolActivity::class.java))
            }
        })
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is built and shown each time the button is tapped, so repeated taps
                // create separate dialogs.
                CommonDialog(this@DestroyUserActivity).setDialogTitle("是否确定注销账户").setContent("是否要取走珍贵的藏品，走向那空白的新一页？").setConfirmText("确认")
                    .setCanelText("取消")
                    .setOnConfirmListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Deletion is sent only from the dialog's confirm button. A refused or
                            // failed request shows its message and keeps the account signed in.
                            HttpDataHelper.requsetPost(URLConfig.delete(MyApplication.getUserId_2()), null, object : HttpDataHelper.OnRequestListener {
                                override fun onRequestFinish(response: Response?) {
                                    hideLoading()
                                    // A null response and an unsuccessful one are handled alike:
                                    // the toast shows response?.desc, which is null when the
                                    // response is null, and the account data is left untouched.
                                    if (response?.isSuccessful != true) {
                                        ToastUtils.show(this@DestroyUserActivity, response?.desc)
                                        return
                                    }

                                    // The user is cleared before the activity stack is finished,
                                    // so the login screen started next finds no stored user.
                                    MyApplication.getInstance().clearUser()
                                    MyApplication.getInstance().patternPwd
                                    MyApplication.getInstance().finishAllActivity()
                                    // The intent is still started from this activity, right after
                                    // finishAllActivity has been called.
                                    startActivity(Intent(this@DestroyUserActivity, LoginActivity::class.java))

                                    // Push cleanup runs last: the alias is reset through
                                    // ExampleUtil with null, then JPush is stopped on the
                                    // application context.
                                    ExampleUtil.setAlias(this@DestroyUserActivity, null)
                                    JPushInterface.stopPush(this@DestroyUserActivity.applicationContext)
                                }

                            })

                        }
                    }).show()
            }
        })
    }

    /**
     * Returns the same toolbar view that onCreate titles.
     */
    override fun bindToolbar(): NewCommonToolBarV2 {
        return findViewById(R.id.newToolBar)
    }

}
