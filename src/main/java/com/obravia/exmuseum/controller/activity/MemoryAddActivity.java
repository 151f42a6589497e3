/*
 * Posts one new memory fragment for an archive. The toolbar's done button runs addMemory, while a
 * text watcher caps the input and keeps the character counter in step with it. A successful post
 * sends a Memory event and closes the screen. A failure leaves the text in place after the toast.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Memory;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加一条记忆碎片(最多60字), 用 MemoryEditActivity 的布局. extra: archiveId.
 * 成功后发 Memory 事件, MemoryFragment 收到后重新加载.
 */
public class MemoryAddActivity extends ToolbarActivity<NewCommonToolBar> {
    /**
     * The cap is enforced in afterTextChanged, which also drives the counter.
     */
    private static final int MAX_LENGTH = 60;
    private EditText contentTv;
    private String archiveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_edit);
        archiveId = getIntent().getStringExtra("archiveId");
        getToolBar().setTitle("添加记忆碎片").setRightButtonRes(R.drawable.done)
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addMemory();
                    }
                });
        contentTv = getViewById(R.id.content_tv);
        final TextView contentNumTv = getViewById(R.id.content_num_tv);
        contentNumTv.setText("0");
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 超过60字截掉
                if (s.length() > MAX_LENGTH) {
                    // Deleting inside afterTextChanged fires the watcher again; that second pass
                    // sees exactly MAX_LENGTH characters and only updates the counter. Pasting 75
                    // characters removes the last 15, and the counter reads 60.
                    s.delete(MAX_LENGTH, s.length());
                }
                contentNumTv.setText(String.valueOf(s.length()));
            }
        });
    }

    private void addMemory() {
        // Blank input is rejected with a toast before the archive id is checked.
        if (TextUtils.isEmpty(contentTv.getText().toString().trim())) {
            ToastUtils.show(MyApplication.getInstance(), "碎片内容不能为空哦");
            return;
        }
        // Without an archive id there is nowhere to post, so it returns without a message.
        if (TextUtils.isEmpty(archiveId)) {
            return;
        }
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Only the check above trims the text; the content is sent as entered.
        params.put("content", contentTv.getText().toString());
        HttpDataHelper.requsetRawPost(URLConfig.addMomory(archiveId), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new Memory());
                    finish();
                }
            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
