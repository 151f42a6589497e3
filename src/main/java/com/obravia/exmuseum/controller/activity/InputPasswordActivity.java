/*
 * Asks for the current password before allowing a password change. onCreate reuses the
 * change-password layout, hides the toolbar's right control, and reads the stored password from
 * preferences under "password", defaulting to empty. The eye button toggles the field between
 * shown and hidden text and swaps its icon to match. On next, the input must be non-empty and at
 * least six characters long. Only an exact match with the stored password opens
 * ChangePasswordActivity; otherwise an error toast appears.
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
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.ShowHideEditText;

public class InputPasswordActivity extends ToolbarActivity<CommonToolBar> {

    @BindView(R.id.etPassword)
    ShowHideEditText etPassword;
    private String password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getToolBar().setTitle("修改密码");
        getToolBar().setShowRightVisibility(View.GONE);
        password = SPUtil.getSP().getString("password","");
        etPassword.setHint("请输入原来的密码");
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick(R.id.ivPasswordShow)
    void isShowPassword(ImageView imageView){
        if(etPassword.isHidden){
            imageView.setImageResource(R.drawable.sign_eye_open);
            etPassword.setShow();
        }else{
            imageView.setImageResource(R.drawable.sign_eye_close);
            etPassword.setHide();
        }
    }

    @OnClick(R.id.ibNext)
    void changePaswword(){
        if (TextUtils.isEmpty(etPassword.getText().toString())){
            ToastUtils.show(MyApplication.getInstance(),"密码不能为空");
            return;
        }
        // A length of 6 or more passes this check, and 5 is rejected.
        if (etPassword.getText().length() < 6){
            ToastUtils.show(MyApplication.getInstance(),"密码必须要大于6位数");
            return;
        }
        // The stored value defaults to empty and empty input is rejected above, so no input can
        // match when no password is stored.
        if (password.equals(etPassword.getText().toString())){
            startActivity(new Intent(this,ChangePasswordActivity.class));
        } else {
            ToastUtils.show(MyApplication.getInstance(),"密码错误");
        }
    }
}
