/*
 * Chat settings screen for one other user: a switch blocks or unblocks them, one row deletes the
 * conversation and another opens a report screen. The user id and the starting switch state come
 * from intent extras read in onCreate. Block and unblock requests both report back to this
 * activity's onRequestFinish, which reverts the switch on failure and posts a ChatData event on
 * success. Delete uses its own listener and closes the screen when it succeeds.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingActivity extends ToolbarActivity<NewCommonToolBar> implements HttpDataHelper.OnRequestListener {


    public static final String EXTRA_IS_BLOCK_MESSAGE = "extra_is_receive_message";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    @BindView(R.id.switchButton)
    SwitchButton switchButton;

    private String userId;
    private boolean block;

    /**
     * Checked means block and unchecked means unblock; each flip sends exactly one POST for the
     * current userId.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton button, boolean isChecked) {
            showLoading();
            if (isChecked) {
                HttpDataHelper.requsetRawPost(URLConfig.block(userId), null, ChatSettingActivity.this);
            } else {
                HttpDataHelper.requsetRawPost(URLConfig.unBlock(userId), null, ChatSettingActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        getToolBar().setTitle("私信设置");
        block = getIntent().getBooleanExtra(EXTRA_IS_BLOCK_MESSAGE, false);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        // The state is set before the listener is attached, so showing the initial value never
        // sends a request.
        switchButton.setChecked(block);
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @Override
    public void onRequestFinish(Response response) {
        hideLoading();
        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
        // A failed request undoes the user's flip; the listener is detached first so the revert
        // does not send the opposite request.
        if (!response.isSuccessful()) {
            switchButton.setOnCheckedChangeListener(null);
            switchButton.setChecked(!switchButton.isChecked());
            // The listener comes back only after a 500 ms delay posted on the switch, not right
            // after the revert.
            switchButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
                }
            }, 500);
        } else {
            // Success posts an empty ChatData on the default EventBus for any subscribers.
            EventBus.getDefault().post(new ChatData());
        }
    }

    @OnClick(R.id.llDelete)
    void deleteChat() {
        showLoading();
        // Delete has its own listener, so a failure here leaves the switch untouched and only
        // shows the message.
        HttpDataHelper.requsetRawDelete(URLConfig.deleteChat(userId), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    finish();
                    EventBus.getDefault().post(new ChatData());
                }
            }
        });
    }

    @OnClick(R.id.llReported)
    void reported() {
        Intent intent = new Intent(this, ReportedActivity.class);
        // The report screen receives the user id under this extra key.
        intent.putExtra("extra_reported_uesr_id", userId);
        startActivity(intent);
    }
}
