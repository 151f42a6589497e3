/*
 * Confirms and deletes one of the user's own comments under a topic answer, shown as a panel at
 * the bottom of the screen. The close button just finishes. The delete button builds the URL from
 * three string extras and sends a DELETE request. Only a successful response ends the screen with
 * a result; after a failure the panel stays open once the toast is shown.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.util.ToastUtils;

/**
 * 删除自己在话题回答下的评论(底部弹出的确认面板). 删除成功返回 result code 1, 调用方据此刷新.
 * extra: topicId, reply_id, comment_id.
 */
public class CommentDeleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_delete_reply);
        // 面板贴在底部(清单里给这个页面一个浮动窗口主题)
        getWindow().setGravity(Gravity.BOTTOM);
        // The panel fills the screen's width but takes only its content's height, so with bottom
        // gravity it sits as a strip along the bottom edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.llClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    private void delete() {
        // The extras are read when the button is tapped, not in onCreate.
        String url = URLConfig.deleteTopicComment(getIntent().getStringExtra("topicId"),
                getIntent().getStringExtra("reply_id"), getIntent().getStringExtra("comment_id"));
        showLoading();
        HttpDataHelper.requsetRawDelete(url, null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    setResult(1);
                    finish();
                }
            }
        });
    }

    /**
     * Returning false here and in isFitStatusBar makes BaseActivity skip the transparent status
     * bar, the keyboard resize workaround and the status bar padding, none of which a bottom panel
     * needs.
     */
    @Override
    public boolean isImmersionStateMode() {
        return false;
    }

    @Override
    public boolean isFitStatusBar() {
        return false;
    }
}
