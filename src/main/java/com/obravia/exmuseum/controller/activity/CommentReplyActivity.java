/*
 * Shows a full-screen editor for writing either a new comment on an archive (type 1) or a reply to
 * an existing comment (type 2). The mode, archive id, draft text and target comment are read from
 * the launching Intent. Sending posts the text to the reply endpoint and shows the server's
 * message. On success it returns result 2 and closes, and in both outcomes it broadcasts refresh
 * events for the news feed and the archive detail. Cancelling or pressing back instead returns
 * result 3 with the unsent draft, so the caller can hand it back through the "content" extra next
 * time.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveDetail;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CommentReplyActivity extends BaseActivity {
    @BindView(R.id.cancel_view)
    View cancelView;

    @BindView(R.id.content_et)
    EditText contentEt;

    private String content;
    private String archiveId;
    /**
     * Read from the "type" extra, defaulting to 0 when the extra is absent; 0 matches neither
     * branch in onCreate or in the cancel handler, so no hint is set and cancel returns no result.
     */
    private int type;//1.评论   2.回复
    /**
     * Target comment. Its nickname and id are read whenever type is 2, so a reply launch must
     * supply it.
     */
    private Comment.CommentListBean commentInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        archiveId = getIntent().getStringExtra("archiveId");
        content = getIntent().getStringExtra("content");
        type = getIntent().getIntExtra("type", 0);
        commentInfo = (Comment.CommentListBean) getIntent().getSerializableExtra("commentInfo");
        // A saved draft wins over the hint, so reopening after a cancel shows the earlier text
        // rather than a prompt.
        if (!TextUtils.isEmpty(content)) {
            contentEt.setText(content);
        } else {
            if (type == 1) {//评论
                contentEt.setHint("说点什么安慰楼主吧");
            } else if (type == 2) {
                // The reply hint is set only when the target has a nickname; otherwise the
                // layout's own hint stays.
                if (!TextUtils.isEmpty(commentInfo.getNickname()))
                    contentEt.setHint("回复：" + commentInfo.getNickname());
            }
        }
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dismisses the soft keyboard using the focused view's window token, before the loading
        // dialog appears.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void reply() {
        // Whitespace-only input counts as empty: "   " trims to "" and is rejected with a toast.
        // Accepted text is sent untrimmed below.
        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtils.show(MyApplication.getInstance(), "评论内容为空");
            return;
        }
        hideKeyboard();
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("content", contentEt.getText().toString());
        // Only a reply carries reply_to, the target comment's id; a plain comment sends just
        // content.
        if (type == 2)
            params.put("reply_to", commentInfo.getId().toString());
        HttpDataHelper.requsetRawPost(URLConfig.replyComment(archiveId), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                LogUtils.d("CommentReplyActivity", "response===" + response);
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // Result code 2 tells the caller the post went through. Clearing the field means
                // no draft survives a successful send.
                if (response.isSuccessful()) {
                    setResult(2);
                    contentEt.setText("");
                    finish();
                }
                // These two events are posted whether or not the request succeeded, so listeners
                // refresh even after a failure.
                EventBus.getDefault().post(new ArchiveList.Newsfeeds());
                EventBus.getDefault().post(new ArchiveDetail());
            }
        });
    }

    @OnClick({R.id.cancel_view, R.id.send_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_view:
                // Both branches return result 3 with the current text as a draft. The reply branch
                // also adds commentId, so the caller can tie the draft to that comment.
                if (type == 1) {//评论
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("archiveId", archiveId);
                    intent.putExtra("content", contentEt.getText().toString());
                    setResult(3, intent);
                } else if (type == 2) {//回复
                    Intent intent = new Intent();
                    intent.putExtra("type", 2);
                    intent.putExtra("archiveId", archiveId);
                    intent.putExtra("content", contentEt.getText().toString());
                    intent.putExtra("commentId", commentInfo.getId().toString());
                    setResult(3, intent);
                }
                finish();
                // Closes with no enter animation and a slide-down exit.
                overridePendingTransition(0, R.anim.push_down_out);
                break;
            case R.id.send_btn:
                reply();
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike the cancel button, any type other than 1 takes the reply branch here, including
        // the default 0, so commentInfo must be present.
        if (type == 1) {//评论
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("archiveId", archiveId);
            intent.putExtra("content", contentEt.getText().toString());
            setResult(3, intent);
        } else {//回复
            Intent intent = new Intent();
            intent.putExtra("type", 2);
            intent.putExtra("archiveId", archiveId);
            intent.putExtra("content", contentEt.getText().toString());
            intent.putExtra("commentId", commentInfo.getId().toString());
            setResult(3, intent);
        }
        finish();
        super.onBackPressed();
    }

}
