/*
 * First step of creating a file: on open it checks the user's agreement status. It shows the
 * agreement dialog when the user has not yet agreed and closes the screen when the check fails.
 * After that, Next takes the entered name and starts CreateFileStartTimeActivity with it.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.AgreementDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.AgreementStatus;
import com.obravia.exmuseum.util.ToastUtils;

public class CreateFileNameActivity extends BaseActivity {

    @BindView(R.id.etPhoto)
    EditText etPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_file_name);
        // The loading indicator stays until the status request answers, whether it succeeds or
        // fails.
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.agreementStatus(MyApplication.getUserId_2()), null, AgreementStatus.class, new HttpDataHelper.OnAutoRequestListener<AgreementStatus>() {
            @Override
            public void onRequestSuccess(AgreementStatus status, Response response) {
                hideLoading();
                // A user who has already agreed sees no dialog and goes straight to entering a
                // name.
                if (!status.isAgree()) {
                    showAgreementDialog();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                // A failed status check closes the screen, so the name step is never used without
                // a known agreement status.
                finish();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    private void showAgreementDialog() {
        new AgreementDialog(this).setOnAgreeListener(new AgreementDialog.OnAgreeListener() {
            @Override
            public void onAree(boolean isAgree) {
                // Declining the agreement closes the screen. Accepting sends a PUT; if it fails,
                // the screen closes as it does when the status cannot be read.
                if (!isAgree) {
                    finish();
                } else {
                    showLoading();
                    // The PUT sends no body. Only a failed response acts here; a success leaves
                    // the screen open.
                    HttpDataHelper.requsetRawPut(URLConfig.agreementStatus(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
                        @Override
                        public void onRequestFinish(Response response) {
                            hideLoading();
                            if (!response.isSuccessful()) {
                                finish();
                                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                            }
                        }
                    });
                }
            }
        }).show();
    }

    @OnClick(R.id.btnBack)
    void back() {
        finish();
    }

    @OnClick(R.id.ibNext)
    void next() {
        // Only an empty name is rejected; a name made only of spaces is not empty and passes.
        if (TextUtils.isEmpty(etPhoto.getText().toString())) {
            ToastUtils.show(MyApplication.getInstance(), "档案名不能为空");
            return;
        }
        Intent intent = new Intent(this, CreateFileStartTimeActivity.class);
        // The key "extra_file_name" has the same value as
        // CreateFileEndTimeActivity.EXTRA_FILE_NAME.
        intent.putExtra("extra_file_name", etPhoto.getText().toString());
        startActivity(intent);
    }
}
