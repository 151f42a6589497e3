/*
 * Registration screen. It checks phone, SMS code and password, posts them to URLConfig.REGISTER,
 * and on success stores the user and credentials, opens UserInfoActivity and registers the JPush
 * registration id for the new user id. A separate button requests an SMS code; after a successful
 * send it disables itself for a 60-second countdown. The countdown object is shared between the
 * request handler and onDestroy, which cancels it.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.util.CountDownUtil;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.MD5Utils;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.ShowHideEditText;

import java.util.HashMap;

public class RegisterActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.etPhoto)
    EditText etPhoto;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvCode)
    TextView tvCode;
    @BindView(R.id.etPassword)
    ShowHideEditText etPassword;

    /**
     * Current SMS countdown; a new successful request cancels the old timer before replacing it,
     * and onDestroy cancels it.
     */
    private CountDownUtil.Countdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        getToolBar().setTitle("注册");
        getToolBar().setShowRightVisibility(View.GONE);
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    /**
     * Toggles on the field's isHidden flag; the open-eye icon is set when switching to shown text.
     */
    @OnClick(R.id.ivEye)
    void isShowPassword(ImageView imageView) {

        if (etPassword.isHidden) {
            imageView.setImageResource(R.drawable.sign_eye_open);
            etPassword.setShow();
        } else {
            imageView.setImageResource(R.drawable.sign_eye_close);
            etPassword.setHide();
        }
    }

    @OnClick(R.id.bt)
    void register() {
        // Checks run in order and stop at the first failure with a toast, before any loading is
        // shown; a 5-character password such as "12345" fails the length check.
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(etSmsCode.getText())) {
            ToastUtils.show(RegisterActivity.this, "验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtils.show(RegisterActivity.this, "密码不能为空");
            return;
        }
        if (etPassword.getText().length() < 6) {
            ToastUtils.show(RegisterActivity.this, "请输入至少6位密码");
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", etPhoto.getText().toString());
        map.put("sms_code", etSmsCode.getText().toString());
        map.put("password", etPassword.getText().toString());

        HttpDataHelper.autoRequsetPost(URLConfig.REGISTER, map, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User user, Response response) {
                // 设置已注册过
                MyApplication.setIsRegister(true);
                // The user is stored before UserInfoActivity starts.
                MyApplication.getInstance().setUser(user);
                hideLoading();
                startActivity(new Intent(RegisterActivity.this, UserInfoActivity.class));
                // Saves the phone as user_name along with the password, and marks is_first false.
                SPUtil.getEditor().putString("user_name", etPhoto.getText().toString())
                        .putString("password", etPassword.getText().toString())
                        .putBoolean("is_first", false).commit();
                /* 得到userId（user_id）并保存 */
                SPUtil.getEditor().putString("userId", user.getUser_id().toString()).commit();
                // Read back right after being written, so user_id equals
                // user.getUser_id().toString().
                String user_id = SPUtil.getSP().getString("userId", "");

                // 配置JPush
                LogUtils.d("JPush", "uid====" + user_id);
                String regId = JPushInterface.getRegistrationID(RegisterActivity.this);
                // With a non-empty registration id, sends it to the server, and with a non-empty
                // user_id resumes push if it was stopped and sets the alias to user_id; otherwise
                // it only logs.
                if (!regId.isEmpty()) {
                    LogUtils.d("JPush", "RegId====" + regId);
                    pushToken(regId, user_id);
                    if (!TextUtils.isEmpty(user_id)) {
                        if (JPushInterface.isPushStopped(RegisterActivity.this)) {
                            JPushInterface.resumePush(RegisterActivity.this);
                        }
                        ExampleUtil.setAlias(RegisterActivity.this, user_id);
                    }
                } else {
                    LogUtils.d("JPush", "RegId====" + "Get registration fail, JPush init failed!");
                }

            }

            @Override
            public void onRequestFailure(Response response) {
                // Shows the server's description and hides loading; the form keeps its input.
                ToastUtils.show(RegisterActivity.this, response.getDesc());
                hideLoading();
            }
        });
    }

    @OnClick(R.id.tvCode)
    void requestSmsCode() {
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(RegisterActivity.this, "手机号不能为空");
            return;
        }

        // Requires exactly 11 characters, so a 10-digit entry is rejected with a toast.
        if (etPhoto.getText().length() != 11) {
            ToastUtils.show(RegisterActivity.this, "请输入正确的手机号码");
            return;
        }
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", etPhoto.getText().toString());
        // The key is derived from the phone number by MD5Utils.smsKey.
        map.put("key", MD5Utils.smsKey(etPhoto.getText().toString()));

        HttpDataHelper.requsetGet(URLConfig.SMS, map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                // The countdown starts only when the send succeeds; a failure shows the server's
                // description and leaves the button enabled.
                if (response.isSuccessful()) {
                    if (countdown != null) {
                        countdown.cancel();
                    }
                    // Runs 60000 ms with 1000 ms ticks. onStart disables the button, and each tick
                    // shows whole seconds left, e.g. 42700 ms shows "42s". onFinish restores the
                    // label and re-enables the button.
                    countdown = CountDownUtil.getInstance().getCountDownTimer(60000, 1000, new CountDownUtil.CountDownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tvCode.setText(millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            tvCode.setText("发送验证码");
                            tvCode.setEnabled(true);
                        }

                        @Override
                        public void onStart() {
                            tvCode.setEnabled(false);
                        }
                    });
                    countdown.start();

                    ToastUtils.show(RegisterActivity.this, "发送成功");
                } else {
                    ToastUtils.show(RegisterActivity.this, response.getDesc());
                }
            }
        });
    }

    @OnClick(R.id.tvTips)
    void openWebActivity() {
        // Opens WebActivity with no extras.
        startActivity(new Intent(this, WebActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks no longer update tvCode after the screen is
        // gone.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }

    /**
     * @description 提交极光的regid
     **/

    private void pushToken(String regid, String uid) {
        // Posts the registration id to a URL built from the user id; the response is only logged.
        HashMap<String, String> map = new HashMap<>();
        map.put("regid", regid.toString());
        HttpDataHelper.requsetRawPost(URLConfig.pushToken(uid), map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                LogUtils.d("JPush", "response====" + response);
                boolean isSuccess = response.isSuccessful();
            }
        });
    }

}
