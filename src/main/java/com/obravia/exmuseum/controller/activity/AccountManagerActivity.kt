/*
 * Shows which WeChat, Weibo and QQ accounts are linked to the signed-in user, and lets the user
 * link or unlink each one. On create, initAccountState loads the bound flags and nicknames from
 * the server, and updateBindText writes them to the three labels. Each row's click handler checks
 * that the client app is installed, then calls bind or unBind depending on the cached flag. Both
 * paths first fetch the platform profile through UMShareAPI, then call the server, and change
 * flags and labels only when the server reports success.
 */
package com.obravia.exmuseum.controller.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.obravia.exmuseum.MyApplication
import com.obravia.exmuseum.R
import com.obravia.exmuseum.config.URLConfig
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBarV2
import com.obravia.exmuseum.http.HttpDataHelper
import com.obravia.exmuseum.http.Response
import com.obravia.exmuseum.util.SPUtil
import com.obravia.exmuseum.util.SharedUtils
import com.obravia.exmuseum.util.ToastUtils
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 账号管理页面
 */
class AccountManagerActivity : ToolbarActivity<NewCommonToolBarV2>() {
    /**
     * Nicknames shown on a label while its platform is bound. They are filled from the
     * account-state response, or from the profile's "name" after a successful bind; unbinding
     * leaves them untouched.
     */
    private var sinaNickname: String? = null
    private var qqNickname: String? = null
    private var wechatNickname: String? = null
    /**
     * These flags pick bind or unBind in the click handlers, and nickname or "未绑定" in
     * updateBindText. They stay false until initAccountState succeeds, so a click before then
     * always tries to bind.
     */
    private var qqBound = false
    private var weiboBound = false
    private var wechatBound = false

    override fun bindToolbar(): NewCommonToolBarV2 {
        return getViewById<NewCommonToolBarV2>(R.id.tool_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_manager)
        getToolBar()!!.setTitle("账号中心")
        // The state request is asynchronous, so the listeners below are set before the labels are
        // filled in.
        initAccountState()
        findViewById<LinearLayout>(R.id.llDestroy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(this@AccountManagerActivity, DestroyUserActivity::class.java))
            }
        })
        findViewById<LinearLayout>(R.id.llWeichat).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without the client installed, no authorisation is attempted; the user only gets
                // a toast.
                if (!UMShareAPI.get(this@AccountManagerActivity).isInstall(this@AccountManagerActivity, SHARE_MEDIA.WEIXIN)) {
                    ToastUtils.show(MyApplication.getInstance(), "未安装微信客户端")
                    return
                }
                if (wechatBound)
                    unBind(SHARE_MEDIA.WEIXIN)
                else
                    bind(SHARE_MEDIA.WEIXIN)
            }
        })
        findViewById<LinearLayout>(R.id.llWeiBo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!UMShareAPI.get(this@AccountManagerActivity).isInstall(this@AccountManagerActivity, SHARE_MEDIA.SINA)) {
                    ToastUtils.show(MyApplication.getInstance(), "未安装微博客户端")
                    return
                }
                if (weiboBound)
                    unBind(SHARE_MEDIA.SINA)
                else
                    bind(SHARE_MEDIA.SINA)
            }
        })
        findViewById<LinearLayout>(R.id.llQQ).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!UMShareAPI.get(this@AccountManagerActivity).isInstall(this@AccountManagerActivity, SHARE_MEDIA.QQ)) {
                    ToastUtils.show(MyApplication.getInstance(), "未安装QQ客户端")
                    return
                }
                if (qqBound)
                    unBind(SHARE_MEDIA.QQ)
                else
                    bind(SHARE_MEDIA.QQ)
            }
        })
    }

    /**
     * Fetches the user's profile on the chosen platform, saves it locally, then posts channel, uid
     * and nickname to the bind endpoint for the current user. The loading indicator stays up
     * across both steps and is hidden on auth error, on cancel, or when the server answers.
     */
    private fun bind(platform: SHARE_MEDIA) {
        showLoading()
        val umShareAPI: UMShareAPI = UMShareAPI.get(this@AccountManagerActivity)
        umShareAPI.getPlatformInfo(this@AccountManagerActivity, platform, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
            }

            override fun onComplete(platform: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                val platformInfo: Map<String, String> = map
                // The whole profile map is stored as its toString text under the platform's name,
                // written synchronously with commit. This happens before the server call, whether
                // or not binding later succeeds.
                SPUtil.getEditor().putString(platform.toString(), platformInfo.toString()).commit()
                showLoading()


                // uid and nickname are null if the profile lacks "uid" or "name"; the map's value
                // type allows this.
                val bindParams = HashMap<String, String?>()
                bindParams["channel"] = SharedUtils.changeShareTip(platform)
                bindParams["uid"] = platformInfo.get("uid")
                bindParams["nickname"] = platformInfo.get("name")
                HttpDataHelper.requsetRawPost(URLConfig.bind(MyApplication.getUserId_2()), bindParams, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        hideLoading()
                        // The server's desc is shown for success and failure alike; state changes
                        // only when isSuccessful is true.
                        ToastUtils.show(MyApplication.getInstance(), response.desc)
                        if (response.isSuccessful()) {
                            // Platforms other than these three leave the flags as they are, but
                            // the labels are still refreshed.
                            when (platform) {
                                SHARE_MEDIA.WEIXIN -> {
                                    wechatNickname = platformInfo.get("name")
                                    wechatBound = true
                                }
                                SHARE_MEDIA.SINA -> {
                                    sinaNickname = platformInfo.get("name")
                                    weiboBound = true
                                }

                                SHARE_MEDIA.QQ -> {
                                    qqNickname = platformInfo.get("name")
                                    qqBound = true
                                }
                                else -> {
                                }
                            }
                            updateBindText()
                        }
                    }
                })

            }

            override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
                hideLoading()
            }

            override fun onCancel(platform: SHARE_MEDIA, i: Int) {
                hideLoading()
            }
        })
    }

    /**
     * Fetches the platform profile first because the unbind request needs the platform uid.
     * Channel and uid are appended to the delete URL as a query string, and no body is sent.
     */
    private fun unBind(platform: SHARE_MEDIA) {

        showLoading()
        val umShareAPI: UMShareAPI = UMShareAPI.get(this@AccountManagerActivity)
        umShareAPI.getPlatformInfo(this@AccountManagerActivity, platform, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA) {
            }

            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
                val platformInfo = map

                showLoading()
                HttpDataHelper.requsetRawDelete(URLConfig.unbind(MyApplication.getUserId_2()) + "?channel=" + SharedUtils.changeShareTip(platform) +
                        "&uid=" + platformInfo.get("uid"), null, object : HttpDataHelper.OnRequestListener {
                    override fun onRequestFinish(response: Response) {
                        hideLoading()
                        ToastUtils.show(MyApplication.getInstance(), response.desc)
                        if (response.isSuccessful()) {
                            when (platform) {
                                SHARE_MEDIA.WEIXIN -> {
                                    // Only the flag is cleared; the stale nickname stays in
                                    // memory, but updateBindText shows "未绑定" because the flag is
                                    // false.
                                    wechatBound = false
                                }
                                SHARE_MEDIA.SINA -> {
                                    weiboBound = false
                                }

                                SHARE_MEDIA.QQ -> {
                                    qqBound = false
                                }
                                else -> {
                                }
                            }
                            updateBindText()
                        }
                    }
                })

            }

            override fun onError(platform: SHARE_MEDIA, i: Int, throwable: Throwable) {
                hideLoading()
            }

            override fun onCancel(platform: SHARE_MEDIA, i: Int) {
                hideLoading()
            }
        })
    }

    /**
     * The platform login started in bind and unBind reports back through this callback; passing it
     * to UMShareAPI lets the listeners' onComplete, onError or onCancel run.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //友盟相关回调添加该代码
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Reads the state response as a raw map. Boolean keys "weibo", "qq" and "wechat" set the
     * flags, and a missing key counts as false. Nicknames come from "sina_nickname", "qq_nickname"
     * and "wechat_nickname". For example, {"qq": true, "qq_nickname": "Tom"} makes the QQ label
     * show Tom and the other two show "未绑定". On failure only the loading indicator is hidden, so
     * flags stay false and labels are not set.
     */
    private fun initAccountState() {
        showLoading()
        HttpDataHelper.autoRequestGet(URLConfig.otherAcountState(MyApplication.getUserId_2()), HashMap<String, String>(), HashMap::class.java,
                object : HttpDataHelper.OnAutoRequestListener<HashMap<*, *>> {
                    override fun onRequestFailure(response: Response) {
                        hideLoading()
                    }

                    override fun onRequestSuccess(result: HashMap<*, *>?, response: Response) {
                        hideLoading()
                        // A value of the wrong type under any of these keys makes the cast throw
                        // rather than fall back to the default.
                        val data = result as Map<String, Any?>?
                        weiboBound = data?.get("weibo") as Boolean? ?: false
                        qqBound = data?.get("qq") as Boolean? ?: false
                        wechatBound = data?.get("wechat") as Boolean? ?: false
                        sinaNickname = data?.get("sina_nickname") as String?
                        qqNickname = data?.get("qq_nickname") as String?
                        wechatNickname = data?.get("wechat_nickname") as String?
                        updateBindText()
                    }
                })
    }

    /**
     * For each platform the label shows the nickname if bound, otherwise "未绑定". A bound platform
     * with a null nickname shows empty text. The method is called after the initial load and after
     * each successful bind or unbind.
     */
    internal fun updateBindText() {
        if (weiboBound) {
            (findViewById(R.id.tvTypeWeiBo) as TextView).text = sinaNickname

        } else
            (findViewById(R.id.tvTypeWeiBo) as TextView).text = "未绑定"
        if (qqBound) {
            (findViewById(R.id.tvTypeQQ) as TextView).text = qqNickname
        } else
            (findViewById(R.id.tvTypeQQ) as TextView).text = "未绑定"
        if (wechatBound) {
            (findViewById(R.id.tvTypeWeiChat) as TextView).text = wechatNickname
        } else
            (findViewById(R.id.tvTypeWeiChat) as TextView).text = "未绑定"
    }
}
