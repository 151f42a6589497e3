/*
 * Sets a new password for the signed-in user. The eye icon toggles whether the entry is visible,
 * and the next button checks the input and sends it as "new_password" in a raw PUT. On success,
 * the returned token (if any) replaces the one held by HttpDataManager, the password is written to
 * shared preferences, and the app switches to the login screen while the other activities are
 * closed. On failure, the server's message is shown.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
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
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.ShowHideEditText;

import java.util.HashMap;
import java.util.Map;

//修改密码
public class ChangePasswordActivity extends ToolbarActivity<CommonToolBar> {
    @BindView(R.id.etPassword)
    ShowHideEditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getToolBar().setTitle("修改密码");
        getToolBar().setShowRightVisibility(View.GONE);
        etPassword.setHint("请输入新的密码");
    }

    @Override
    public CommonToolBar bindToolbar() {
        return (CommonToolBar) getViewById(R.id.toolBar);
    }

    @OnClick(R.id.ivPasswordShow)
    void isShowPassword(ImageView iv) {
        // Reads the field's isHidden flag to pick the direction: a hidden entry is revealed and
        // shows the open-eye icon, while a visible one is masked and shows the closed-eye icon.
        if (etPassword.isHidden) {
            iv.setImageResource(R.drawable.sign_eye_open);
            etPassword.setShow();
        } else {
            iv.setImageResource(R.drawable.sign_eye_close);
            etPassword.setHide();
        }
    }

    @OnClick(R.id.ibNext)
    void changePaswword() {
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.show(MyApplication.getInstance(), "密码不能为空");
            return;
        } else if (etPassword.getText().length() < 6) {
            ToastUtils.show(MyApplication.getInstance(), "密码长度必须6位以上");
            return;
        }
        // The endpoint is built from the user id returned by MyApplication.getUserId_2.
        String url= URLConfig.getForgotPassword(MyApplication.getUserId_2());
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("new_password", etPassword.getText().toString());
        HttpDataHelper.autoRequsetRawPut(url, params, User.class, new HttpDataHelper.OnAutoRequestListener<User>() {
            @Override
            public void onRequestSuccess(User who, Response response) {
                hideLoading();
                if(!TextUtils.isEmpty(who.getToken())) HttpDataManager.getInstance().setToken(who.getToken());
                // commit writes synchronously, so the stored value is in place before the
                // activities are closed below.
                SPUtil.getEditor().putString("password", etPassword.getText().toString()).commit();
                MyApplication.getInstance().finishPasswordActivity();
                ToastUtils.show(ChangePasswordActivity.this, response.getDesc());
                Intent loginIntent = new Intent(ChangePasswordActivity.this, LoginAccountActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loginIntent);
                MyApplication.getInstance().finishAllActivity();
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(ChangePasswordActivity.this, response.getDesc());
                // On failure this screen stays open, and the login screen is started on top of it
                // without any activities being finished.
                startActivity(new Intent(ChangePasswordActivity.this, LoginAccountActivity.class));
            }
        });
    }
}
