/*
 * Verifies a phone number by SMS code before a password or pattern reset. The launching intent's
 * type extra sets curType, and curType picks the endpoints for both requests and the screen opened
 * at the end. getSms checks the phone field, asks the server for a code, and on success runs a
 * 60-second countdown on the tvCode label. verificationSms sends the phone and code and, on
 * success, stores the returned User and its token before opening the matching reset screen. The
 * countdown is kept in a field so a resend replaces it and onDestroy cancels it.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.HttpDataManager;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.util.CountDownUtil;
import com.obravia.exmuseum.util.MD5Utils;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

/**
 * 验证手机号
 */

public class VerifyPhoneActivity extends ToolbarActivity<CommonToolBar> {
    /**
     * Intent key read in onCreate. Its value is expected to be TYPE_PATTERN or TYPE_PASSWORD.
     */
    public static final String EXTRA_TYPE = "type";

    /***
     *  图案
     */
    public static final int TYPE_PATTERN = 0;

    /***
     * 密码
     */
    public static final int TYPE_PASSWORD = 1;

    /**
     * This default is always overwritten in onCreate by the intent extra.
     */
    private int curType = TYPE_PASSWORD;

    @BindView(R.id.etPhoto)
    EditText etPhoto;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * Kept so a new send can cancel the old timer and onDestroy can stop the current one.
     */
    private CountDownUtil.Countdown countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        // The caller must put EXTRA_TYPE as an Integer. If it is missing, unboxing the null into
        // int throws NullPointerException.
        curType = (Integer) getIntent().getSerializableExtra(EXTRA_TYPE);
        getToolBar().setTitle("验证手机号");
        getToolBar().setShowRightVisibility(View.GONE);
    }

    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    /***
     * 获取验证码
     */
    @OnClick(R.id.tvCode)
    void getSms() {
        // Only emptiness is checked here. The phone's format is left for the server to judge.
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(this, "手机号不能为空");
            return;
        }
        showLoading();
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("mobile", etPhoto.getText().toString());
        queryParam.put("key", MD5Utils.smsKey(etPhoto.getText().toString()));
        // Only TYPE_PASSWORD selects FORGOT_PASSWORD. Any other value, including TYPE_PATTERN,
        // selects PATTERN_CODE.
        String url = curType == TYPE_PASSWORD ?
                URLConfig.FORGOT_PASSWORD
                : URLConfig.PATTERN_CODE;
        HttpDataHelper.requsetGet(url, queryParam, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                // Loading is hidden before the branch so it clears on both success and error.
                hideLoading();
                if (response.isSuccessful()) {
                    // Cancelling first stops two timers from writing to tvCode at once when the
                    // code is resent.
                    if (countdown != null) {
                        countdown.cancel();
                    }
                    // The timer runs 1*60*1000 = 60000 ms in 1000 ms ticks. onStart disables the
                    // button, and onTick shows whole seconds left, so 59400 ms gives 59400/1000 =
                    // 59 and the label "59s". onFinish restores the label and enables the button
                    // again.
                    countdown = CountDownUtil.getInstance().getCountDownTimer(
                            1 * 60 * 1000, 1000, new CountDownUtil.CountDownListener() {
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
                    ToastUtils.show(VerifyPhoneActivity.this, "发送成功");
                } else {
                    // On failure the server's description is shown as is, and the button stays
                    // usable.
                    ToastUtils.show(VerifyPhoneActivity.this, response.getDesc());
                }
            }
        });

    }

    /***
     * 下一步，验证短信
     */
    @OnClick(R.id.ibNext)
    void verificationSms() {
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(this, "手机号不能为空");
            return;
        }
        // Both the phone and the code are required before any request is sent.
        if (TextUtils.isEmpty(etSmsCode.getText())) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }
        showLoading();
        HashMap<String, String> queryParam = new HashMap<>();
        queryParam.put("mobile", etPhoto.getText().toString());
        queryParam.put("sms_code", etSmsCode.getText().toString());
        // This uses the same rule as getSms: TYPE_PASSWORD goes to VERIFICATION_FORGOT and
        // anything else to VERIFICATION_PATTERN.
        String url = curType == TYPE_PASSWORD ?
                URLConfig.VERIFICATION_FORGOT
                : URLConfig.VERIFICATION_PATTERN;
        HttpDataHelper.autoRequsetRawPut(url, queryParam, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User result, Response response) {
                hideLoading();
                // The user and token are stored before navigating, so the reset screen opens with
                // them already set.
                MyApplication.getInstance().setUser(result);
                HttpDataManager.getInstance().setToken(result.getToken());
                ToastUtils.show(VerifyPhoneActivity.this, response.getDesc());
                // If curType matches neither case, the user is still stored but no screen opens.
                switch (curType) {
                    case TYPE_PATTERN:
                        Intent intent = new Intent(VerifyPhoneActivity.this, ForgotPatternActivity.class);
                        startActivity(intent);
                        break;
                    case TYPE_PASSWORD:
                        Intent i = new Intent(VerifyPhoneActivity.this, ForgotPasswordActivity.class);
                        startActivity(i);
                        break;
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(VerifyPhoneActivity.this, response.getDesc());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks from touching tvCode after the activity is gone.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }
}
