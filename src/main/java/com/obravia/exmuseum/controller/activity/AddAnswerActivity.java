/*
 * Posts the answer typed by the user to the topic given by extra_id. It attaches vote_value only
 * when a side has been picked. On success it posts an empty QaDetailResult on EventBus and closes.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.QaDetailResult;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 回答问题/话题. 可投票的话题带正反方文案(extra_agress/extra_disagress), 回答时可选一方;
 * extra_default_select 为 "0" 正方, "1" 反方, 其它(如 "2")为未选.
 */
public class AddAnswerActivity extends ToolbarActivity<NewCommonToolBar> {

    private EditText etContent;
    private TextView tvAgree;
    private TextView tvDisagree;
    private String topicId;
    /** 0 正方, 1 反方, -1 未选 */
    private int select = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_answer);
        // When this is missing or empty, submit does nothing.
        topicId = getIntent().getStringExtra("extra_id");
        getToolBar().setTitle("回答").setRightText("发布").setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        ((TextView) getViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("extra_TITLE"));
        etContent = getViewById(R.id.etContent);
        tvAgree = getViewById(R.id.tvAgree);
        tvDisagree = getViewById(R.id.tvDisagree);
        String agree = getIntent().getStringExtra("extra_agress");
        String disagree = getIntent().getStringExtra("extra_disagress");
        // The vote row is hidden only when both side texts are empty; otherwise select stays -1.
        if (TextUtils.isEmpty(agree) && TextUtils.isEmpty(disagree)) {
            getViewById(R.id.llVote).setVisibility(View.GONE);
        } else {
            tvAgree.setText(agree);
            tvDisagree.setText(disagree);
            String def = getIntent().getStringExtra("extra_default_select");
            // Any other value, including null, leaves no side selected.
            select = "0".equals(def) ? 0 : "1".equals(def) ? 1 : -1;
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected side sets -1, and tapping the other side switches to
                    // it.
                    select(select == 0 ? -1 : 0);
                }
            });
            tvDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(select == 1 ? -1 : 1);
                }
            });
            // Applies the default from the intent to both views' selected state.
            select(select);
        }
    }

    /** 再点一次已选的一方就是取消 */
    private void select(int index) {
        select = index;
        tvAgree.setSelected(select == 0);
        tvDisagree.setSelected(select == 1);
    }

    private void submit() {
        // Returns without any message when the user is logged out or the id is missing.
        if (!MyApplication.getInstance().isLogin() || TextUtils.isEmpty(topicId)) {
            return;
        }
        // Whitespace-only input is rejected, but the text is then sent untrimmed.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.show(MyApplication.getInstance(), "回答内容不能为空");
            return;
        }
        hideKeyboard(etContent);
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", etContent.getText().toString());
        // With no side picked, vote_value is left out of the request.
        if (select >= 0) {
            // 与话题投票(voteTopic)一样, true 为正方
            params.put("vote_value", select == 0 ? "true" : "false");
        }
        HttpDataHelper.requsetRawPost(URLConfig.addAnswer(topicId), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // On failure the screen stays open with the typed text, after the server's message
                // has been shown.
                if (response.isSuccessful()) {
                    // 问题/话题详情页收到后刷新回答列表
                    EventBus.getDefault().post(new QaDetailResult());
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
