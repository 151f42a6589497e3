/*
 * Runs phone-number login with an SMS code, plus a variant that binds a third-party account to
 * that phone number. sendSms asks the server for a code and starts a 60-second countdown that
 * disables the send button. Each edit of the code field copies its characters into the digit
 * boxes. Once at least four characters are typed and a phone number is present, it posts either a
 * bind request (when third-party params came in the intent) or an SMS-login request. A successful
 * login stores the user; checkUserInfo then fetches and saves the profile, registers the push ID
 * and opens profile setup or the main screen. A verified bind with an incomplete profile may first
 * download, save and upload the third-party avatar.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.jpush.ExampleUtil;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.Analysis;
import com.obravia.exmuseum.util.CountDownUtil;
import com.obravia.exmuseum.util.DateUtils;
import com.obravia.exmuseum.util.FileUtil;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.MD5Utils;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginSmsActivity extends BaseUploadImageActivity {
    /**
     * Intent extra keys whose values replace the analytics event codes reported at each step;
     * onCreate reads each one, passing the field's current value as the fallback.
     */
    public static final String EXTRA_INPUT_PHONE = "extra_input_phone "; //输入手机号的事件
    public static final String EXTRA_SEND = "extra_send "; //发送获取验证码点击的事件
    public static final String EXTRA_INPUT= "extra_input "; //输入验证码的事件
    public static final String EXTRA_LOGIN= "extra_login "; //登陆成功的事件
    @BindView(R.id.tvNumHead)
    TextView tvNumHead;
    @BindView(R.id.btnGetSms)
    TextView btnGetSms;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvErrorMessage)
    TextView tvErrorMessage;//输入错误
    @BindView(R.id.llCodeParent)
    LinearLayout llCodeParent;
    @BindView(R.id.etPhone)
    EditText etPhone;


    /**
     * The running resend countdown; it is cancelled before a new one starts and in onDestroy, so
     * old timers stop updating the button.
     */
    private CountDownUtil.Countdown countdown;
    /**
     * The login or bind request in flight, which the code watcher cancels on every edit; login
     * success clears it.
     */
    private Call call;
    /**
     * Third-party account fields from "extra_params"; when present, a complete code calls
     * register() instead of the SMS login.
     */
    private HashMap<String, String> hashMap;
    private String channel;
    /**
     * Third-party avatar URL set in register(); uploadHeadImg clears it once the image has
     * downloaded.
     */
    private String otherHeadImg;
    private String codeInputPhone = "";
    private String codeSendCode = "app_login_phonenumber_getcodeclick_pv";
    private String codeInputCode = "app_login_phonenumber_entercodeclick_pv";
    private String codeLogin = "app_login_phonenumber_login_pv";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        codeInputPhone = getStringExtra(EXTRA_INPUT_PHONE, codeInputPhone);
        codeSendCode = getStringExtra(EXTRA_SEND, codeSendCode);
        codeInputCode = getStringExtra(EXTRA_INPUT, codeInputCode);
        codeLogin = getStringExtra(EXTRA_LOGIN, codeLogin);
        channel = getIntent().getStringExtra("extra_channel");
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("extra_params");
        etPhone.addTextChangedListener(new TextWatcher() {
            // Makes the phone-input event fire only on the first text change for the life of this
            // activity.
            boolean isFirst = true;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isFirst){
                    isFirst = false;
                    Analysis.report(codeInputPhone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs before the length check, so the digit boxes also follow deletions and short
                // inputs.
                updateCode();
                // Cancel the previous login or bind request so that a reply for an older code
                // cannot log in or show the error. Both the SMS-login and register() requests are
                // kept in call.
                if (call != null) {
                    call.cancel();
                }
                // Any edit hides the previous error at once, before a new request can be sent.
                tvErrorMessage.setVisibility(View.GONE);
                // With phone "13800000000", typing "1234" sends a request; typing a fifth
                // character cancels it above and sends a new one with "12345".
                if (etCode.getText().length() >= 4&&!TextUtils.isEmpty(etPhone.getText())) { //验证码输入完整后注册或登录
                    if(hashMap!=null&&hashMap!=null){
                        // Bind path; register() also stores its request in call, so the cancel
                        // above covers it too.
                        register();
                    }else{
                        showLoading();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("mobile", etPhone.getText().toString());
                        params.put("sms_code", etCode.getText().toString());
                        Analysis.report(codeInputCode);
                        // On success, setUser runs before checkUserInfo, which builds its URL from
                        // MyApplication.getUserId_2(); loading stays visible until that second
                        // request returns.
                        call = HttpDataHelper.autoRequsetRawPost(URLConfig.SMS_LOGIN_VERIFICATION, params, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
                            @Override
                            public void onRequestSuccess(User object, Response response) {
                                call = null;
                                if (response.isSuccessful()) {
                                    Analysis.report(codeLogin);
                                    MyApplication.getInstance().setUser(object);
                                    checkUserInfo();
                                } else {
                                    // The server rejected the code, so loading stops and the
                                    // inline error shows; editing the code retries.
                                    hideLoading();
                                    tvErrorMessage.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onRequestFailure(Response response) {
                                // On failure the inline error shows and the response description
                                // appears as a toast.
                                hideLoading();
                                tvErrorMessage.setVisibility(View.VISIBLE);
                                ToastUtils.show(getApplicationContext(), response.getDesc());
                            }
                        });
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the logged-in user's profile, saves it, registers push, then chooses the next
     * screen.
     */
    private void checkUserInfo() {
        HttpDataHelper.autoRequsetGet(URLConfig.getUserInfo(MyApplication.getUserId_2()), null, UserInfoResult.class, new HttpDataHelper.OnAutoRequestListener<UserInfoResult>() {

            @Override
            public void onRequestSuccess(UserInfoResult result, Response response) {
                hideLoading();
                // commit() writes the nickname and the serialised user_info to preferences before
                // the code moves on.
                SPUtil.getEditor().putString("nickname", result.getUser_info().getNickname()).commit();
                MyApplication.getInstance().setUserInfo(result);
                // Copies id into user_id before serialising, so the stored JSON carries both
                // fields.
                result.getUser_info().setUser_id(result.getUser_info().getId());
                SPUtil.getSP().edit().putString("KEY_USER_JSON", JSONUtil.getGson().toJson(result.getUser_info())).commit();

                String rid = JPushInterface.getRegistrationID(LoginSmsActivity.this);
                String id=result.getUser_info().getId();
                // Only a non-empty push registration ID is sent to the server; with a non-empty
                // user id, stopped push is resumed and the user id becomes the alias.
                if (!rid.isEmpty()) {
                    pushToken(rid,id);
                    if (!TextUtils.isEmpty(id)) {
                        if(JPushInterface.isPushStopped(LoginSmsActivity.this)){
                            JPushInterface.resumePush(LoginSmsActivity.this);
                        }
                        ExampleUtil.setAlias(LoginSmsActivity.this, id);
                    }
                }

                // A missing gender, nickname or constellation, or a set new_flag, sends the user
                // to profile setup.
                if (TextUtils.isEmpty(result.getUser_info().getGender()) || TextUtils.isEmpty(result.getUser_info().getNickname())|| TextUtils.isEmpty(result.getUser_info().getConstellation())||result.getUser_info().isNew_flag()) {
                    startActivity(new Intent(getApplicationContext(), UserInfoInitActivity.class));

                } else {
                    //用户信息完善
                    if(MyApplication.getInstance().isExistMainActivity()){
                        MyApplication.getInstance().finishLoginActivity();
                        UserInfoResult userInfoResult = new UserInfoResult();
                        EventBus.getDefault().post(userInfoResult);
                    }else{
                        startActivity(new Intent(LoginSmsActivity.this, MainActivity.class));
                    }
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(getApplicationContext(), response.getContent());
            }
        });
    }

    /**
     * 打开账号登录界面
     */
    @OnClick(R.id.tvLoginForPwd)
    void openLogin() {
        Intent intent = new Intent(this, LoginAccountActivity.class);
        startActivity(intent);
    }

    /**
     * 发送短信
     */
    @OnClick(R.id.btnGetSms)
    void sendSms() {
        // An empty phone stops here with a toast; no length or format check is made.
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.show(this, "手机号不能为空");
            return;
        }
        Analysis.report(codeSendCode);
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", etPhone.getText().toString());
        // The request key is derived from the phone number by MD5Utils.smsKey and sent with it.
        params.put("key", MD5Utils.smsKey(etPhone.getText().toString()));

        HttpDataHelper.requsetGet(URLConfig.SMS_LOGIN, params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                if (response.isSuccessful()) {
                    etCode.requestFocus();
                    // Cancels an earlier countdown so two timers never write to the button.
                    if (countdown != null) {
                        countdown.cancel();
                    }
                    // Total 60 000 ms in 1 000 ms ticks; integer division means a tick at 59 400
                    // ms shows "59s后获取". The button is disabled in onStart and re-enabled with its
                    // label in onFinish.
                    countdown = CountDownUtil.getInstance().getCountDownTimer(1000 * 60, 1000, new CountDownUtil.CountDownListener() {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            btnGetSms.setText(millisUntilFinished / 1000 + "s后获取");
                        }

                        @Override
                        public void onFinish() {
                            btnGetSms.setText("发送验证码");
                            btnGetSms.setEnabled(true);
                        }

                        @Override
                        public void onStart() {
                            btnGetSms.setEnabled(false);
                        }
                    });
                    countdown.start();
                    ToastUtils.show(getApplicationContext(), "发送成功");
                } else {
                    ToastUtils.show(getApplicationContext(), response.getDesc());
                }
            }
        });
    }

    /**
     * 更新验证码
     */
    private void updateCode() {
        // Child i of llCodeParent shows character i or is blanked; with four boxes, "12" gives
        // "1", "2", "", "". The cast requires every child to be a TextView.
        char[] chars = etCode.getText().toString().toCharArray();
        for (int i = 0; i < llCodeParent.getChildCount(); i++) {

            TextView tv = (TextView) llCodeParent.getChildAt(i);
            if (i >= chars.length) {
                tv.setText("");
            } else {
                tv.setText(chars[i] + "");
            }
        }
    }

    /**
     * 三方注册
     */
    private void register() {
        showLoading();
        // Reads iconurl, uid, access_token, name and gender from hashMap and sends them with
        // channel, phone and code.
        otherHeadImg = hashMap.get("iconurl");
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        params.put("uid", hashMap.get("uid"));
        params.put("access_token", hashMap.get("access_token"));
        params.put("nickname", hashMap.get("name"));
        params.put("gender", hashMap.get("gender"));
        params.put("img_url", otherHeadImg);
        params.put("mobile", etPhone.getText().toString());
        params.put("sms_code", etCode.getText().toString());

        // The reply is parsed as a HashMap, and verified and info_complete must be Booleans in it,
        // since unboxing a missing value throws.
        call = HttpDataHelper.autoRequsetPost(URLConfig.BIND_ACOUNT, params, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
            @Override
            public void onRequestSuccess(HashMap object, Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                boolean verified = (Boolean) object.get("verified");
                boolean infoComplete = (Boolean) object.get("info_complete");
                // Verified and complete: the user is saved, the main screen starts with
                // FLAG_ACTIVITY_NEW_TASK, an empty UserInfoResult is posted and the bind screens
                // are closed.
                if (verified && infoComplete) {
                    saveUser(object);
                    Intent intent = new Intent(LoginSmsActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    UserInfoResult result = new UserInfoResult();
                    EventBus.getDefault().post(result);
                    MyApplication.getInstance().finishBindActivity();
                } else if (verified && !infoComplete) {
                    saveUser(object);
                    if (TextUtils.isEmpty(otherHeadImg)) {
                        startActivity(new Intent(getApplicationContext(), UserInfoInitActivity.class));
                    } else {
                        uploadHeadImg();
                    }
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(getApplicationContext(), response.getDesc());
                hideLoading();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 retries the avatar upload when the first permission was granted; any
        // other code is ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadHeadImg();

                } else {
                    ToastUtils.show(MyApplication.getInstance(), "请允许文件访问权限");
                }
                break;
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadHeadImg() {
        // Needs an avatar URL and a true result from requestPermissions; otherwise nothing starts,
        // and a later grant for request code 1 calls this again.
        if (!TextUtils.isEmpty(otherHeadImg) && MyApplication.getInstance().requestPermissions(LoginSmsActivity.this)) {
            showLoading();
            HttpDataHelper.requsetImageGet(otherHeadImg, null, new HttpDataHelper.OnImageRequestListener() {
                @Override
                public void onRequestSuccess(Bitmap bitmap) {
                    // Cleared as soon as the image arrives, so a repeat call will not download it
                    // again.
                    otherHeadImg = null;
                    final File file=saveImage(bitmap);
                    // The inherited getQiNiuToken uploads the saved file; its callback opens
                    // profile setup with the local path and the upload key as extras.
                    getQiNiuToken(file, new OnUploadFinish() {
                        @Override
                        public void onUpload(boolean r, String key, File uploadedFile) {
                            Intent intent = new Intent(getApplicationContext(), UserInfoInitActivity.class);
                            intent.putExtra("extra_file_path", file.getAbsolutePath());
                            intent.putExtra("extra_image_key", key);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onRequestFailure(Response response) {
                    hideLoading();
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                }
            });
        }

    }

    /**
     * Writes the bitmap into the "image" folder under FileUtil.getProjectDir(), naming the file
     * with DateUtils.getDateName(), and returns that file.
     */
    private File saveImage(Bitmap bitmap) {
        File dir = new File(FileUtil.getProjectDir(), "image");
        dir.mkdirs();
        File file = new File(dir, DateUtils.getDateName());
        FileUtil.saveBitmap(file, bitmap);
        return file;
    }

    /**
     * Builds a User holding only the token and user_id from the bind reply, clears the pattern
     * password, and stores the phone as user_name, the user id, and is_first=false.
     */
    private void saveUser(HashMap object) {
        User user = new User();
        user.setToken((String) object.get("token"));
        user.setUser_id((String) object.get("user_id"));

        MyApplication.getInstance().setUser(user);
        MyApplication.getInstance().setPatternPwd("");
        SPUtil.getEditor().putString("user_name", etPhone.getText().toString())
                .putString("userId", user.getUser_id()).putBoolean("is_first", false)
                .commit();
    }

    @Override
    @OnClick(R.id.ivBack)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick updates the button after the activity is destroyed.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }

    /**
     * 极光推送
     */
    private void pushToken(String id,String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put("regid", id.toString());
        HttpDataHelper.requsetRawPost(URLConfig.pushToken(token),params,new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {

            }
        });
    }

}
