/*
 * Binds an account to a mobile number. The account is described by a channel string and a map of
 * fields (uid, access_token, name, gender, iconurl) passed in the launching intent. The user
 * requests an SMS code, which starts a 60 second countdown on the code button, then submits the
 * phone number and code with those fields. On a verified reply the token and user id are saved,
 * and the user goes either to MainActivity or to UserInfoInitActivity depending on whether the
 * profile is complete. A UserInfoResult event is posted after every successful reply.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.CountDownUtil;
import com.obravia.exmuseum.util.MD5Utils;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseUploadImageTitleActivity<NewCommonToolBar> {
    @BindView(R.id.etPhoto)
    EditText etPhoto;
    @BindView(R.id.etSmsCode)
    EditText etSmsCode;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * Key for a serialized HashMap<String, String> of account fields; register reads it without a
     * null check, so launchers must supply it.
     */
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_CHANNEL = "extra_channel";

    private HashMap<String, String> hashMap;
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        getToolBar().setTitle("验证手机号");

        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
        // Unchecked cast. If the extra is missing, hashMap stays null and register throws when it
        // reads the uid.
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PARAMS);
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @OnClick(R.id.btnNext)
    void register() {
        // Only emptiness is checked here; the 11-character length rule is enforced only when
        // requesting the code.
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(this, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(etSmsCode.getText())) {
            ToastUtils.show(this, "验证码不能为空");
            return;
        }

        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", channel);
        map.put("uid", hashMap.get("uid"));
        map.put("access_token", hashMap.get("access_token"));
        // Several keys are renamed on the way out: name becomes nickname and iconurl becomes
        // img_url.
        map.put("nickname", hashMap.get("name"));
        map.put("gender", hashMap.get("gender"));
        map.put("img_url", hashMap.get("iconurl"));
        map.put("sms_code", etSmsCode.getText().toString());
        map.put("mobile", etPhoto.getText().toString());

        HttpDataHelper.autoRequsetPost(URLConfig.BIND_ACOUNT, map, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
            @Override
            public void onRequestSuccess(HashMap maps, Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // The casts assume both keys are present as Booleans; a missing key makes unboxing
                // throw.
                boolean is_verification = (boolean) maps.get("verified");
                boolean info_complete = (boolean) maps.get("info_complete");
                // Verified with a complete profile goes to MainActivity and closes the bind flow.
                // Verified with an incomplete profile goes to UserInfoInitActivity with the
                // avatar URL. If not verified, only the server message is shown.
                if (is_verification && info_complete) {
                    // The user is saved before navigating, so the next screen already sees the
                    // token and user id.
                    saveUser(maps);
                    Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    MyApplication.getInstance().finishBindActivity();
                } else if (is_verification && !info_complete) {
                    saveUser(maps);
                    Intent intent = new Intent(BindPhoneActivity.this, UserInfoInitActivity.class);
                    intent.putExtra("extra_url", hashMap.get("iconurl"));
                    startActivity(intent);
                }
                // Posted on every successful reply, including unverified ones where the screen
                // stays open.
                EventBus.getDefault().post(new UserInfoResult());
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(BindPhoneActivity.this, response.getDesc());
                hideLoading();
            }
        });
    }

    /**
     * Stores the token and user id on the application object, clears the pattern password, and
     * persists the phone number as user_name, the user id and is_first=false. commit writes
     * synchronously.
     */
    private void saveUser(HashMap maps) {
        User user = new User();
        user.setToken((String) maps.get("token"));
        user.setUser_id((String) maps.get("user_id"));
        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setPatternPwd("");
        SPUtil.getEditor().putString("user_name", etPhoto.getText().toString())
                .putString("userId", user.getUser_id())
                .putBoolean("is_first", false).commit();
    }


    /**
     * 倒计时
     */
    private CountDownUtil.Countdown countdown;

    /**
     * Requires exactly 11 characters. The request carries the phone number and a key derived from
     * it by MD5Utils.smsKey.
     */
    @OnClick(R.id.tvCode)
    void requestSmsCode() {
        if (TextUtils.isEmpty(etPhoto.getText())) {
            ToastUtils.show(this, "手机号不能为空");
            return;
        }
        if (etPhoto.getText().length() != 11) {
            ToastUtils.show(this, "请输入正确的手机号码");
            return;
        }
        showLoading();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", etPhoto.getText().toString());
        paramsMap.put("key", MD5Utils.smsKey(etPhoto.getText().toString()));
        HttpDataHelper.requsetGet(URLConfig.SEND_BIND_SMS_CODE, paramsMap, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // Any running countdown is cancelled first, so two timers never update the
                    // same label.
                    if (countdown != null)
                        countdown.cancel();
                    countdown = CountDownUtil.getInstance().getCountDownTimer(60 * 1000L, 1000L, new CountDownUtil.CountDownListener() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division floors the seconds; for example, 59,500 ms left
                            // shows "59s".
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
                    ToastUtils.show(BindPhoneActivity.this, "发送成功");
                } else {
                    ToastUtils.show(BindPhoneActivity.this, response.getDesc());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks do not touch views after the activity is destroyed.
        if (countdown != null)
            countdown.cancel();
        super.onDestroy();
    }
}
