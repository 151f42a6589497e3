/*
 * Signs a user in with a phone number and password, then sets up the session and push
 * notifications. login checks the two fields and posts them to the login endpoint. On success it
 * stores the returned User in the application object and in shared preferences, and uploads the
 * push registration id for that user. It also sets the push alias to the user id, posts the user
 * on the event bus, and then either closes the login screens or opens MainActivity. The toolbar's
 * right button opens VerifyPhoneActivity in password mode, and the eye icon toggles password
 * visibility.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.ShowHideEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginAccountActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.etPhoto)
    EditText etPhoto;
    @BindView(R.id.etPassword)
    ShowHideEditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_account);
        // The right toolbar action starts VerifyPhoneActivity with the "type" extra set to
        // TYPE_PASSWORD.
        getToolBar().setShowRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginAccountActivity.this, VerifyPhoneActivity.class);
                intent.putExtra("type", VerifyPhoneActivity.TYPE_PASSWORD);
                startActivity(intent);
            }
        });
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick(R.id.ivPasswordShow)
    void isShowPassword(ImageView ivEyes) {
        // The icon always shows the state being switched to: a hidden password becomes visible and
        // gets the open-eye drawable, and the reverse.
        if (etPassword.isHidden) {
            ivEyes.setImageResource(R.drawable.sign_eye_open);
            etPassword.setShow();
        } else {
            ivEyes.setImageResource(R.drawable.sign_eye_close);
            etPassword.setHide();
        }
    }

    @OnClick(R.id.ibNext)
    void login() {
        String phoneNum = etPhoto.getText().toString();
        String passWord = etPassword.getText().toString();

        // The checks run in order: empty phone, empty password, then a password under six
        // characters. Each shows a toast and returns before any request is made, so "12345" fails
        // only the third check. The phone number has no format or length check.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(this, "请输入电话号码");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        if (passWord.length() < 6) {
            ToastUtils.show(this, "密码长度必须6位以上");
            return;
        }
        // Both callbacks below hide this loading indicator, so it is dismissed whether the request
        // succeeds or fails.
        showLoading();

        HashMap<String, String> requestMap = new HashMap<String, String>();
        // The fields are read again here rather than reusing phoneNum and passWord, so the values
        // match unless the text changes in between.
        requestMap.put("username", etPhoto.getText().toString());
        requestMap.put("password", etPassword.getText().toString());

        HttpDataHelper.autoRequsetRawPost(URLConfig.LOGIN, requestMap, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User object, Response response) {
                hideLoading();
                // The stored pattern password is reset to empty on every successful login.
                MyApplication.getInstance().setUser(object);
                MyApplication.getInstance().setPatternPwd("");
                ToastUtils.show(LoginAccountActivity.this, "登陆成功");
                // The username, password and is_first=false are saved so later launches can read
                // them back from the same preferences.
                SPUtil.getEditor().putString("user_name", etPhoto.getText().toString())
                        .putString("password", etPassword.getText().toString())
                        .putBoolean("is_first", false).commit();
                // userId is committed before it is read back into uid below, so the push binding
                // uses this login's id.
                SPUtil.getEditor().putString("userId", object.getUser_id().toString()).commit();

                MyApplication.uploadLamb();


                //绑定用户id和设备id
                String uid = SPUtil.getSP().getString("userId", "");
                LogUtils.d("JPush", "uid====" + uid);
                String RegId = JPushInterface.getRegistrationID(LoginAccountActivity.this);
                // An empty registration id skips both the upload and the alias, and only logs a
                // message. With a non-empty id, pushToken runs even when uid is empty, but the
                // alias is set only for a non-empty uid.
                if (!RegId.isEmpty()) {
                    LogUtils.d("JPush", "RegId====" + RegId);
                    //上传RegId
                    pushToken(RegId, uid);
                    if (!TextUtils.isEmpty(uid)) {
                        // A stopped push service is resumed before the alias is set.
                        if (JPushInterface.isPushStopped(LoginAccountActivity.this)) {
                            JPushInterface.resumePush(LoginAccountActivity.this);
                        }
                        ExampleUtil.setAlias(LoginAccountActivity.this, uid);

                    }

                } else {
                    LogUtils.d("JPush", "RegId====Get registration fail, JPush init failed!");
                }

                // The logged-in User goes to every event bus subscriber whichever branch follows.
                EventBus.getDefault().post(object);

                // If MainActivity already exists, the login activities are finished and an empty
                // UserInfoResult is posted. Otherwise a new MainActivity is started.
                if (MyApplication.getInstance().isExistMainActivity()) {
                    MyApplication.getInstance().finishLoginActivity();

                    EventBus.getDefault().post(new UserInfoResult());
                } else {
                    startActivity(new Intent(LoginAccountActivity.this, MainActivity.class));
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                // The toast shows the description from the server's response.
                ToastUtils.show(LoginAccountActivity.this, response.getDesc());
            }
        });

    }

    //上传jpush绑定id
    private void pushToken(String RegId, String userId) {

        // The registration id travels in the body, while the user id is part of the URL built by
        // URLConfig.pushToken. The response is only logged and does not affect the login flow.
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("regid", RegId.toString());


        HttpDataHelper.requsetRawPost(URLConfig.pushToken(userId), reqParams, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {

                LogUtils.d("JPush", "response====" + response);


                response.isSuccessful();


            }
        });


    }


}
