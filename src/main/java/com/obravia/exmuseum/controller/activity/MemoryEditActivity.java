/*
 * Lets the user edit the text of one memory entry received through the intent, keeping it to 60
 * characters and showing the current length beside it. Both the toolbar's done button and the back
 * key open a SaveMemoryDialog. Choosing save runs editMemory, which sends the text with a PUT
 * request addressed by the archive id and the entry's id; declining finishes the screen without
 * sending. The server's description is shown as a toast, and the activity closes only when the
 * request reports success.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.dialog.SaveMemoryDialog;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.MemoryListBean;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

public class MemoryEditActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    EditText contentTv;
    @BindView(R.id.content_num_tv)
    TextView contentNumTv;

    /**
     * Archive id from the "archiveId" intent extra; editMemory sends nothing while it is null or
     * empty.
     */
    private String archiveId;
    /**
     * Entry being edited, from the "memoryInfo" extra; when it is null the title and content start
     * empty.
     */
    private MemoryListBean memoryInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_edit);
        ButterKnife.bind(this);
        archiveId = getIntent().getStringExtra("archiveId");
        memoryInfo = (MemoryListBean) getIntent().getSerializableExtra("memoryInfo");
        getToolBar().setTitle("编辑记忆碎片")
                .setRightButtonRes(R.drawable.done)
                .setRightButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SaveMemoryDialog(MemoryEditActivity.this)
                                .setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
                                    @Override
                                    public void onSave(boolean isSave) {
                                        if (isSave) {
                                            editMemory();
                                        } else {
                                            finish();
                                        }
                                    }
                                }).show();
                    }
                });


        // The watcher is attached before the stored content is set, so the setText below already
        // runs afterTextChanged and fills the counter with the initial length.
        contentTv.addTextChangedListener(watcher);

        if (memoryInfo != null) {
            if (!TextUtils.isEmpty(memoryInfo.getTitle())) {
                titleTv.setText(memoryInfo.getTitle());
            }

            if (!TextUtils.isEmpty(memoryInfo.getContent())) {
                contentTv.setText(memoryInfo.getContent());
                // Places the cursor after the loaded text so typing continues at its end.
                contentTv.setSelection(memoryInfo.getContent().length());
            }
        }

    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    /**
     * Only afterTextChanged does work: it cuts the content to at most 60 characters and writes the
     * resulting length into contentNumTv.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: a paste that makes the text 75 characters long is cut back to its first 60
            // and the counter shows 60; at 42 characters the text is kept and the counter shows
            // 42.
            if (s.length() > 60) {
                //防止循环回调
                contentTv.removeTextChangedListener(this);
                //由于已超出长度限制，去掉s中文本超出长度的文本
                contentTv.setText(s.subSequence(0, 60));
                //光标设置到s的最后
                contentTv.setSelection(contentTv.getText().length());
                //增加监听器
                contentTv.addTextChangedListener(this);

                contentNumTv.setText("60");
            } else {
                contentNumTv.setText(s.length() + "");
            }
        }
    };

    /**
     * Returning true consumes the back key, so the activity is not closed directly; the dialog
     * decides between saving and finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new SaveMemoryDialog(this)
                    .setOnSaveListener(new SaveMemoryDialog.OnSaveListener() {
                        @Override
                        public void onSave(boolean isSave) {
                            if (isSave) {
                                editMemory();
                            } else {
                                finish();
                            }
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run before any request: empty content shows a toast and stops, and an empty archive
     * id stops silently without showing the loading indicator.
     */
    private void editMemory() {
        if (TextUtils.isEmpty(contentTv.getText().toString())) {
            ToastUtils.show(MyApplication.getInstance(), "碎片内容不能为空哦");
            return;
        }

        if (TextUtils.isEmpty(archiveId)) {
            return;
        }

        // The loading indicator shown here is hidden in the callback whatever the outcome.
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", contentTv.getText().toString());
        HttpDataHelper.requsetPutRaw(URLConfig.editMomoryList(archiveId, memoryInfo.getId()), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response result) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), result.getDesc());
                // On failure the screen stays open with the text intact, so the user can try
                // saving again.
                if (result.isSuccessful()) {
                    finish();
                }
            }
        });
    }
}
