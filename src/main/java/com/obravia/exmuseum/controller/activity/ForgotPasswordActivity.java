/*
 * Final step of the forgotten-password flow: the user enters a new password, which is sent by PUT
 * to the current user's forgot-password URL. A returned token replaces the stored one, and a
 * successful response ends the flow through MyApplication.finishForgetActivity. The eye icon
 * toggles whether the password field shows its text.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.ShowHideEditText;

import java.util.HashMap;

public class ForgotPasswordActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.etPassword)
    ShowHideEditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_set_password);
        getToolBar().setTitle("设置新密码");
        getToolBar().setShowRightVisibility(View.GONE);
    }


    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    @OnClick(R.id.ivPasswordShow)
    void isShowPassword(ImageView view) {
        // isHidden gives the current state; the icon is set to match the new state, then the field
        // is toggled.
        if (etPassword.isHidden) {
            view.setImageResource(R.drawable.sign_eye_open);
            etPassword.setShow();
        } else {
            view.setImageResource(R.drawable.sign_eye_close);
            etPassword.setHide();
        }
    }

    @OnClick(R.id.ibNext)
    void changePaswword() {
        // Passwords under 6 characters are rejected before any request. Example: "abc12" (5) shows
        // a toast, "abc123" goes on.
        if (etPassword.getText().toString().length() < 6) {
            ToastUtils.show(this, "密码长度必须6位以上");
            return;
        }
        String url = URLConfig.getForgotPassword(MyApplication.getUserId_2());
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("new_password", etPassword.getText().toString());
        HttpDataHelper.autoRequsetRawPut(url, params, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User response, Response responseData) {
                // The token is stored whenever one is present, before isSuccessful is checked.
                if (!TextUtils.isEmpty(response.getToken())) {
                    HttpDataManager.getInstance().setToken(response.getToken());
                }
                ToastUtils.show(ForgotPasswordActivity.this, responseData.getDesc());
                hideLoading();
                // Only a successful response ends the flow; otherwise the user stays here with the
                // server's message shown.
                if (responseData.isSuccessful()) {
                    MyApplication.getInstance().finishForgetActivity();
                }
            }

            @Override
            public void onRequestFailure(Response responseData) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), responseData.getDesc());
            }
        });
    }
}
