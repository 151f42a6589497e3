/*
 * Settings screen that shows and changes which third-party accounts are linked to the current
 * user, and opens logout, pattern lock reset, password change, about and protocol pages. On
 * creation it fetches the link state into the weibo, qq and wechat flags and the nickname fields,
 * and updateBindText turns those fields into labels. Tapping a link label asks the Umeng SDK for
 * that platform's user info, then posts or deletes the link on the server and flips the matching
 * flag on success. onActivityResult forwards results to UMShareAPI so the SDK can deliver
 * authorization results to the listeners built in bind and unBind, and onDestroy releases it.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.jpush.ExampleUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.SharedUtils;
import com.obravia.exmuseum.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends ToolbarActivity<CommonToolBar> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        getToolBar().setTitle("设置");
        getToolBar().setShowRightVisibility(View.GONE);
        // Called after setContentView, because the response handler writes into label views from
        // that layout.
        initAcountState();
        // Lets the user dismiss the loading dialog with back if a request or an authorization
        // never calls back.
        getLoadingDialog().setCancelable(true);
    }

    @BindView(R.id.tvWeiChat)
    TextView tvWeiChat;
    @BindView(R.id.tvQQ)
    TextView tvQQ;
    @BindView(R.id.tvWeiBo)
    TextView tvWeiBo;
    @BindView(R.id.tvWeiChatName)
    TextView tvWeiChatName;
    @BindView(R.id.tvQQName)
    TextView tvQQName;
    @BindView(R.id.tvWeiBoName)
    TextView tvWeiBoName;

    @BindView(R.id.llAboutUs)
    LinearLayout llAboutUs;

    @BindView(R.id.llQuit)
    LinearLayout llQuit;

    @BindView(R.id.llWeiBo)
    LinearLayout llWeiBo;

    /**
     * Mirror the server link state per platform and decide in onViewClicked whether a tap binds or
     * unbinds. They start false, so a tap before the state request succeeds always tries to bind.
     */
    boolean weibo, wechat, qq;
    /**
     * Shown in parentheses after a label only while the matching flag is true.
     */
    String sinaNickname, qqNickname, wechatNickname;

    //初始化三方账号是否绑定
    private void initAcountState() {
        showLoading();
        // The response is parsed into a raw HashMap. The casts below require weibo, qq and wechat
        // to be present as JSON booleans and the three nickname keys to be strings.
        HttpDataHelper.autoRequsetGet(URLConfig.otherAcountState(MyApplication.getUserId_2()),
                null, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
                    @Override
                    public void onRequestSuccess(HashMap model, Response response) {
                        hideLoading();
                        weibo = (boolean) model.get("weibo");
                        qq = (boolean) model.get("qq");
                        wechat = (boolean) model.get("wechat");
                        sinaNickname = (String) model.get("sina_nickname");
                        qqNickname = (String) model.get("qq_nickname");
                        wechatNickname = (String) model.get("wechat_nickname");
                        updateBindText();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // On failure updateBindText is not called, so the labels keep their layout
                        // text and all three flags stay false.
                        hideLoading();
                    }
                });
    }

    /**
     * 更新认证文本
     */
    private void updateBindText() {
        // Each platform is handled the same way. For example, with weibo true and sinaNickname
        // "Ann", tvWeiBo reads 解绑 and tvWeiBoName reads 微博绑定(Ann); with weibo false the name label
        // has no nickname.
        if (weibo) {
            tvWeiBo.setText("解绑");
            tvWeiBoName.setText("微博绑定(" + sinaNickname + ")");
        } else {
            tvWeiBo.setText("未绑定");
            tvWeiBoName.setText("微博绑定");
        }
        if (qq) {
            tvQQ.setText("解绑");
            tvQQName.setText("QQ绑定(" + qqNickname + ")");
        } else {
            tvQQ.setText("未绑定");
            tvQQName.setText("QQ绑定");
        }
        if (wechat) {
            tvWeiChat.setText("解绑");
            tvWeiChatName.setText("微信绑定(" + wechatNickname + ")");
        } else {
            tvWeiChat.setText("未绑定");
            tvWeiChatName.setText("微信绑定");
        }
    }

    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    @OnClick(R.id.llQuit)
    void loginout() {
        showLoading();
        // The listener has only onRequestFinish, and there is no success check, so the local
        // logout below runs whatever the server answers.
        HttpDataHelper.requsetPost(URLConfig.getLogoutUrl(MyApplication.getUserId_2()), null,
                new HttpDataHelper.OnRequestListener() {

                    @Override
                    public void onRequestFinish(Response response) {
                        hideLoading();
                        // Clears the stored user and finishes every activity, then starts
                        // LoginActivity, so the login screen is left as the only screen.
                        MyApplication.getInstance().clearUser();
                        MyApplication.getInstance().getPatternPwd();
                        MyApplication.getInstance().finishAllActivity();
                        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                        //极光推送停止服务
                        ExampleUtil.setAlias(SettingActivity.this, null);
                        JPushInterface.stopPush(getApplicationContext());
                    }
                });
    }

    @OnClick(R.id.llPatternLock)
    void resetPatternLock() {
        // TextUtils.isEmpty treats both null and an empty pattern password as unset, which shows
        // the toast instead of opening the reset screen.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getPatternPwd())) {
            startActivity(new Intent(SettingActivity.this, ResetPatternLockActivity.class));
        } else {
            ToastUtils.show(SettingActivity.this, "请先在私密空间设置手势密码");
        }
    }

    @OnClick(R.id.llChangePassword)
    void changePassword() {
        startActivity(new Intent(SettingActivity.this, InputPasswordActivity.class));
    }

    @OnClick(R.id.llAboutUs)
    void openAboutUsActivity() {
        startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
    }

    @OnClick({R.id.tvQQ, R.id.tvWeiBo, R.id.tvWeiChat})
    public void onViewClicked(View view) {
        // The flag for the tapped platform picks bind or unbind. SHARE_MEDIA.QQ and
        // SHARE_MEDIA.WEIXIN first require their client app to be installed, while
        // SHARE_MEDIA.SINA goes straight to bind or unbind.
        switch (view.getId()) {

            case R.id.tvQQ://qq
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    if (!qq) {
                        bind(SHARE_MEDIA.QQ);
                    } else {
                        unBind(SHARE_MEDIA.QQ);
                    }
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "未安装QQ客户端");
                }
                break;
            case R.id.tvWeiBo://微博
                if (!weibo) {
                    bind(SHARE_MEDIA.SINA);
                } else {
                    unBind(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.tvWeiChat://微信
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    if (!wechat) {
                        bind(SHARE_MEDIA.WEIXIN);
                    } else {
                        unBind(SHARE_MEDIA.WEIXIN);
                    }
                } else {
                    ToastUtils.show(MyApplication.getInstance(), "未安装微信客户端");
                }
                break;
        }
    }

    /**
     * 绑定
     *
     * @param share_media 平台
     */
    private void bind(final SHARE_MEDIA share_media) {
        // The dialog shown here is hidden by onError or onCancel, or by the server callback after
        // onComplete.
        showLoading();
        //授权工具 获取用户信息
        UMShareAPI.get(SettingActivity.this).getPlatformInfo(SettingActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, final Map<String, String> map) {
                // Stores the SDK's user-info map as a string under the platform's toString key.
                // commit writes it synchronously.
                SPUtil.getEditor().putString(share_media.toString(), map.toString()).commit();//缓存登录的信息
                MyApplication.uploadLamb();//上传登录信息

                // Shown again for the server request that follows authorization.
                showLoading();
                HashMap params = new HashMap<>();
                // channel comes from SharedUtils.changeShareTip, while uid and nickname come from
                // the SDK map's "uid" and "name" entries.
                params.put("channel", SharedUtils.changeShareTip(share_media));
                params.put("uid", map.get("uid"));
                params.put("nickname", map.get("name"));
                HttpDataHelper.requsetRawPost(URLConfig.bind(MyApplication.getUserId_2()), params, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        hideLoading();
                        // The server description is shown as a toast whether or not the bind
                        // succeeded.
                        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                        if (response.isSuccessful()) {
                            // Only a successful response records the nickname and sets the flag.
                            // updateBindText then rewrites both labels for every platform from the
                            // fields.
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                wechatNickname = map.get("name");
                                wechat = true;
                                tvWeiChat.setText("解绑");
                            } else if (share_media == SHARE_MEDIA.QQ) {
                                qqNickname = map.get("name");
                                qq = true;
                                tvQQ.setText("解绑");
                            } else if (share_media == SHARE_MEDIA.SINA) {
                                sinaNickname = map.get("name");
                                weibo = true;
                                tvWeiBo.setText("解绑");
                            }
                            updateBindText();
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideLoading();
            }
        });
    }

    /**
     * 解除绑定
     *
     * @param share_media 平台
     */
    private void unBind(final SHARE_MEDIA share_media) {
        showLoading();
        // Unbinding also fetches platform info first, because the delete request needs the
        // account's uid.
        UMShareAPI.get(SettingActivity.this).getPlatformInfo(SettingActivity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA media, int i, final Map<String, String> map) {
                showLoading();
                // The channel and uid are appended as a query string. For example, channel C and
                // uid U give the unbind URL followed by ?channel=C&uid=U.
                String api = URLConfig.unbind(MyApplication.getUserId_2()) + "?channel=" + SharedUtils.changeShareTip(share_media) + "&uid=" + map.get("uid");
                HttpDataHelper.requsetRawDelete(api, null, new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        hideLoading();
                        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                        // On success the flag turns false. The nickname field is kept but stops
                        // being shown, because updateBindText shows it only for true flags.
                        if (response.isSuccessful()) {
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                wechat = false;
                                tvWeiChat.setText("未绑定");
                            } else if (share_media == SHARE_MEDIA.QQ) {
                                qq = false;
                                tvQQ.setText("未绑定");
                            } else if (share_media == SHARE_MEDIA.SINA) {
                                weibo = false;
                                tvWeiBo.setText("未绑定");
                            }
                            updateBindText();
                        }
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                hideLoading();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK instance obtained through UMShareAPI.get for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands third-party authorization results back to the SDK, which then calls the
        // UMAuthListener passed to getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Hides a loading dialog left by a flow started before the screen was left, so it does not
        // stay up on return.
        hideLoading();
    }

    @OnClick(R.id.llUserProtocol)
    void operUserProtocol() {
        openWebActivity("用户协议", URLConfig.SERVICE_CONDITION);
    }

    @OnClick(R.id.llPrivateProtocol)
    void operPrivateProtocol() {
        openWebActivity("隐私协议", URLConfig.PRIVATE_PROTOCOLS);
    }

    /**
     * Passes the title and url under the extras extra_title and extra_url.
     */
    void openWebActivity(String title, String url) {
        Intent intent = new Intent(SettingActivity.this, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }
}
