/*
 * Login entry screen. It offers phone login, which opens the SMS login screen, and third-party
 * login through Umeng's UMShareAPI for QQ, Weibo and WeChat, plus tappable links to the user
 * agreement and privacy policy. A third-party tap shows the loading dialog and requests the
 * platform profile; the results arrive in this class's UMAuthListener methods. onComplete then
 * sends the platform uid, name and token to the server. If the server reports the account as
 * already bound, the user enters MainActivity logged in; otherwise the SMS screen opens with the
 * platform data. The loading dialog is hidden on resume, pause, error, cancel and failure.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.Analysis;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.SharedUtils;
import com.obravia.exmuseum.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements UMAuthListener {

    @BindView(R.id.tvWeb)
    TextView tvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Lets the user dismiss the loading dialog shown during a third-party attempt.
        getLoadingDialog().setCancelable(true);
        SpannableStringBuilder sBuilder = new SpannableStringBuilder();
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebActivity("用户协议", URLConfig.SERVICE_CONDITION);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebActivity("隐私协议", URLConfig.PRIVATE_PROTOCOLS);
            }
        };
        sBuilder.append("登录注册即为同意");
        sBuilder.append("前任博物馆用户协议");
        sBuilder.append("和");
        sBuilder.append("隐私协议");
        // Span offsets count characters of the appended text. The 8-character prefix fills 0–7,
        // the 9-character agreement name fills 8–16 (end 17 is exclusive), the joining character
        // sits at 17, and the 4-character privacy title fills 18–21 (end 22). Changing any
        // appended string means recounting these offsets.
        sBuilder.setSpan(clickableSpan1, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getSkinColor(R.color.ther_text)), 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.setSpan(clickableSpan2, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sBuilder.setSpan(new ForegroundColorSpan(MyApplication.getInstance().getSkinColor(R.color.ther_text)), 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeb.setText(sBuilder);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not receive taps.
        tvWeb.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @OnClick(R.id.btnLogin)
    public void goLogin(View v) {//手机登录
        // Reports the analytics event before opening the SMS login screen.
        Analysis.report("app_login_phonenumber_buttonclick_pv");
        startActivity(new Intent(this, LoginSmsActivity.class));
    }

    @OnClick({R.id.iv_qq, R.id.iv_weibo, R.id.iv_weichat})
    public void onOtherLogin(View v) {//第三方登录
        // Loading is shown before the install check, so each branch that makes no auth call must
        // hide it again.
        showLoading();
        switch (v.getId()) {
            case R.id.iv_qq:
                Analysis.report("app_register_qq_pv");
                // QQ and WeChat need their client app; when it is missing, no auth call is made
                // and a toast explains why.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, this);
                } else {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), "未安装QQ客户端");
                }
                break;
            case R.id.iv_weibo:
                // Weibo has no install check. Any exception from these calls hides loading and
                // shows a toast instead of propagating.
                try {
                    Analysis.report("app_register_weibo_pv");
                    System.setProperty("javax.net.ssl.trustStore", System.getProperty("java.home") + "/lib/security/cacerts");
                    System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), "低版本下无法进行新浪登陆");
                }
                break;
            case R.id.iv_weichat:
                Analysis.report("app_register_wechat_pv");
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, this);
                } else {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), "未安装微信客户端");
                }
                break;
        }
    }

    /**
     * Passes the title and URL to WebActivity as the extra_title and extra_url extras.
     */
    void openWebActivity(String title, String url) {
        Intent intent = new Intent(LoginActivity.this, WebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI resources held for this activity after the normal teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any loading dialog left over from a third-party attempt whenever the screen comes
        // back to the foreground.
        hideLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoading();
    }

    @Override
    public void onComplete(final SHARE_MEDIA medium, int i, final Map<String, String> map) {
        // Caches the raw platform profile in SharedPreferences as map.toString() text, keyed by
        // medium.toString(), before the server call.
        SPUtil.getEditor().putString(medium.toString(), map.toString()).commit();
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // channel is the platform name mapped by SharedUtils.changeShareTip; the same value is
        // forwarded to the SMS screen below.
        params.put("channel", SharedUtils.changeShareTip(medium));
        params.put("uid", map.get("uid"));
        params.put("nickname", map.get("name"));
        params.put("access_token", map.get("access_token"));
        HttpDataHelper.autoRequsetRawPost(URLConfig.OTHEN_LOGIN, params, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
            @Override
            public void onRequestSuccess(HashMap result, Response response) {
                hideLoading();
                // When bind_flag is true, the result also carries token and user_id, and these
                // become the current User.
                boolean bind_flag = (boolean) result.get("bind_flag");
                if (bind_flag) {//绑定手机
                    User mUser = new User();
                    mUser.setToken((String) result.get("token"));
                    mUser.setUser_id((String) result.get("user_id"));
                    MyApplication.getInstance().setUser(mUser);
                    // Clears the stored pattern password for the new session and sets the is_first
                    // flag to false alongside the saved user id.
                    MyApplication.getInstance().setPatternPwd("");
                    SPUtil.getEditor().putString("userId", mUser.getUser_id()).putBoolean("is_first", false).commit();
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Broadcasts an empty UserInfoResult event after starting MainActivity, then
                    // calls finishBindActivity on the application.
                    EventBus.getDefault().post(new UserInfoResult());
                    MyApplication.getInstance().finishBindActivity();
                } else {//未绑定手机
                    Intent intent = new Intent(LoginActivity.this, LoginSmsActivity.class);
                    // Forwards the whole platform map and the channel to LoginSmsActivity, along
                    // with analytics event names for each step of the phone flow.
                    intent.putExtra("extra_params", (HashMap) map);
                    intent.putExtra("extra_channel", SharedUtils.changeShareTip(medium));
                    // Each platform gets its own set of four event names; any other medium sends
                    // none.
                    if (medium == SHARE_MEDIA.WEIXIN) {
                        intent.putExtra("extra_input_phone ", "app_register_wechat_phonenumber_input_pv");
                        intent.putExtra("extra_send ", "app_register_wechat_getcodeclick_pv");
                        intent.putExtra("extra_input ", "app_register_wechat_entercode_pv");
                        intent.putExtra("extra_login ", "app_register_wechat_login_pv");
                    } else if (medium == SHARE_MEDIA.QQ) {
                        intent.putExtra("extra_input_phone ", "app_register_qq_phonenumber_input_pv");
                        intent.putExtra("extra_send ", "app_register_qq_getcodeclick_pv");
                        intent.putExtra("extra_input ", "app_register_qq_entercode_pv");
                        intent.putExtra("extra_login ", "app_register_qq_login_pv");
                    } else if (medium == SHARE_MEDIA.SINA) {
                        intent.putExtra("extra_input_phone ", "app_register_weibo_phonenumber_input_pv");
                        intent.putExtra("extra_send ", "app_register_weibo_getcodeclick_pv");
                        intent.putExtra("extra_input ", "app_register_weibo_entercode_pv");
                        intent.putExtra("extra_login ", "app_register_weibo_login_pv");
                    }
                    startActivity(intent);
                    // Shows the server's message even on this path, alongside opening the SMS
                    // screen.
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }


    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Error and cancel only hide the loading dialog; no message is shown.
        hideLoading();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        hideLoading();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UMShareAPI lets it deliver the platform app's response to the
        // UMAuthListener callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
