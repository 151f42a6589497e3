/*
 * Lists the comments on one topic reply, named by the topic and reply ids in the intent, and lets
 * the user post a comment or answer someone else's comment. The type field selects the mode: 1
 * posts a plain comment and 2 replies to commentIdR. The mode controls the input hint and whether
 * "reply_to" is sent. Tapping a list row either closes the keyboard, opens CommentDeleteActivity
 * for the user's own comment, or switches to reply mode. A CLOSER_KEYBOARD broadcast, or a
 * successful post, puts the screen back into plain-comment mode. Paging uses the last loaded
 * comment's id as the "before" cursor.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.TopicCommentAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveDetail;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.TopicComment;
import com.obravia.exmuseum.util.LogUtils;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class OldGoodsCommentActivity extends ToolbarActivity<NewCommonToolBar> {

  /**
   * Intent extra keys the caller must fill. They are passed to both the load and the post URLs.
   */
  public static final String EXTRA_TOPIC_ID = "extra_topic_id";
  public static final String EXTRA_REPLY_ID = "extra_reply_id";
  @BindView(R.id.lvComment)
  LoadMoreListView lvComment;
  @BindView(R.id.content_et)
  EditText contentEt;
  @BindView(R.id.empty_view)
  View emptyView;
  private TopicCommentAdapter adapter;
  private String topicId;
  private TopicComment comment;
  private String replyId;

  /**
   * 1回复 2回复回复
   */
  private int type = 1;
  /**
   * These hold the comment being answered in reply mode. commentIdR is sent as "reply_to" and
   * commentNameR feeds the hint. They keep their values after the mode returns to 1.
   */
  private String commentIdR = "";
  private String commentNameR = "";
  /**
   * Broadcast action that resets the screen to plain-comment mode and hides the keyboard.
   */
  public static final String CLOSER_KEYBOARD = "keyboard";


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment);


    IntentFilter filter = new IntentFilter();
    filter.addAction(CLOSER_KEYBOARD);
    // Registered here and unregistered in onDestroy. The two calls have to stay paired.
    registerReceiver(sReceiver, filter);
    topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
    replyId = getIntent().getStringExtra(EXTRA_REPLY_ID);
    getToolBar().setTitle("评论");
    loadData();
    // The watcher and showEdit both depend on the type field, so the hint starts out in
    // plain-comment mode.
    contentEt.addTextChangedListener(watcher);
    showEdit();
  }


  TextWatcher watcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Only emptying the field has an effect: the hint for the current mode is put back. The mode
    // itself is not changed.
    @Override
    public void afterTextChanged(Editable s) {
      if (s.length() == 0) {
        showEdit();
      }
    }
  };

  private void loadData() {
    // Also used after a delete or a post, so it reloads from the first page each time.
    showLoading();
    HttpDataHelper.autoRequsetGet(URLConfig.loadTopicComment(topicId, replyId), null, TopicComment.class, new HttpDataHelper.OnAutoRequestListener<TopicComment>() {
      @Override
      public void onRequestSuccess(TopicComment comment, Response response) {
        hideLoading();
        OldGoodsCommentActivity.this.comment = comment;
        // Each load creates a new adapter over the response's own list. loadMoreData relies on
        // this by appending to comment.getComment_list() and then calling notifyDataSetChanged.
        adapter = new TopicCommentAdapter(OldGoodsCommentActivity.this, comment.getComment_list(), lvComment, null, null);
        lvComment.setAdapter(adapter);

        // The load-more listener is attached only when the first page has rows. An empty first
        // page goes straight to the "no data" footer.
        if (comment.getComment_list().size() > 0) {
          lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
              loadMoreData();
            }
          });
        } else {
          lvComment.showFootViewNoData(OldGoodsCommentActivity.this, contentEt);
        }

      }

      @Override
      public void onRequestFailure(Response response) {
        hideLoading();
        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
      }
    });
  }


  private void loadMoreData() {
    HashMap<String, String> params = new HashMap<>();
    // Cursor: the id of the last comment now in the list. The caller must make sure the list is
    // not empty.
    params.put("before", comment.getComment_list().get(comment.getComment_list().size() - 1).getId());
    HttpDataHelper.autoRequsetGet(URLConfig.loadTopicComment(topicId, replyId), params, TopicComment.class, new HttpDataHelper.OnAutoRequestListener<TopicComment>() {
      @Override
      public void onRequestSuccess(TopicComment comment, Response response) {
        if (comment.getComment_list().size() > 0) {
          // Appends to the list the adapter already wraps, so no new adapter is needed.
          OldGoodsCommentActivity.this.comment.getComment_list().addAll(comment.getComment_list());
          adapter.notifyDataSetChanged();
          lvComment.hideFootView();
        } else {
          lvComment.showFootViewNoData(OldGoodsCommentActivity.this, contentEt);
        }

      }

      @Override
      public void onRequestFailure(Response response) {
        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
      }
    });
  }

  @Override
  public NewCommonToolBar bindToolbar() {
    return (NewCommonToolBar) getViewById(R.id.toolBar);
  }

  @OnItemClick(R.id.lvComment)
  public void onItemClick(int pos) {
    // If the keyboard is open, the tap only closes it and returns to plain-comment mode. The row
    // itself is ignored.
    if (isSHowKeyboard(this, contentEt)) {
      hideKeyboard();
      type = 1;
      showEdit();
    } else {
      // pos is used directly as the index into the data, with no adjustment for header rows.
      if (MyApplication.getUserId_2().equals(comment.getComment_list().get(pos).getUser_id())) {
        Intent intent = new Intent(this, CommentDeleteActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("reply_id", replyId);
        intent.putExtra("comment_id", adapter.getDatas().get(pos).getId());
        // Request code 1 matches the check in onActivityResult, which reloads after a delete.
        startActivityForResult(intent, 1);
      } else {
        type = 2;
        InputMethodManager instance = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard was found closed, so toggling opens it for the reply.
        instance.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commentIdR = comment.getComment_list().get(pos).getId();
        commentNameR = comment.getComment_list().get(pos).getNickname();
        showEdit();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 1 from the delete screen starts a reload. Other results leave the list as
    // it is.
    if (requestCode == 1 && resultCode == 1) loadData();
  }

  @OnClick({R.id.btnSend, R.id.empty_view})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnSend:
        reply();
        break;
      case R.id.empty_view:
        if (isSHowKeyboard(this, contentEt)) {
          InputMethodManager instance = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // Tapping the empty area closes the keyboard only if it is currently showing.
          instance.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        break;
    }
  }

  private void reply() {
    // A user who is not logged in gets no message; the send is silently ignored.
    if (!MyApplication.getInstance().isLogin()) {
      return;
    }
    if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
      ToastUtils.show(MyApplication.getInstance(), "评论内容为空");

      return;
    }

    // Plain mode needs a topic id, and reply mode needs a target comment id. If either is missing,
    // nothing is sent.
    if (type == 1) {
      if (TextUtils.isEmpty(topicId)) return;
    } else if (type == 2) {
      if (TextUtils.isEmpty(commentIdR)) return;
    }
    hideKeyboard();
    showLoading();
    HashMap<String, String> params = new HashMap<>();
    // The text is checked after trimming, but it is sent untrimmed, with the surrounding spaces
    // kept.
    params.put("content", contentEt.getText().toString());
    if (type == 2) {
      params.put("reply_to", commentIdR);
    }
    HttpDataHelper.requsetRawPost(URLConfig.addTopicComment(topicId, replyId), params, new HttpDataHelper.OnRequestListener() {
      @Override
      public void onRequestFinish(Response response) {
        LogUtils.d("CommentActivity", "response===" + response);
        hideLoading();
        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
        // Only a successful post clears the input, reloads the list and returns to plain-comment
        // mode. The toast appears whether or not it succeeded.
        if (response.isSuccessful()) {
          contentEt.setText("");
          loadData();
          type = 1;
          showEdit();
        }
        // Both events are posted after every response, including failed ones.
        EventBus.getDefault().post(new ArchiveList.Newsfeeds());
        EventBus.getDefault().post(new ArchiveDetail());
      }
    });
  }

  /**
   * Detects an open keyboard by trying to hide it. hideSoftInputFromWindow returns true only if it
   * was showing, and in that case the keyboard is shown again right away.
   */
  public boolean isSHowKeyboard(Context context, View v) {
    /* 能隐藏说明键盘正在显示，随即重新弹出 */
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {

      imm.showSoftInput(v, 0);
      return true;

    } else {
      return false;
    }

  }

  private void hideKeyboard() {
    InputMethodManager instance = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    instance.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }

  private void showEdit() {
    // In reply mode with an empty name, the previous hint is left in place.
    if (type == 1) {
      contentEt.setHint("说点什么安慰楼主吧");
    } else if (type == 2) {
      if (!TextUtils.isEmpty(commentNameR)) {
        contentEt.setHint("回复：" + commentNameR);
      }
    }
  }

  private BroadcastReceiver sReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Same reset as after a successful post, except that the typed text is kept.
      type = 1;
      showEdit();
      InputMethodManager instance = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      instance.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    unregisterReceiver(sReceiver);
  }

  @Override
  public boolean isImmersionStateMode() {
    // Together with the next two overrides, this turns off these ToolbarActivity switches for this
    // screen.
    return false;
  }

  @Override
  public boolean isFitStatusBar() {
    return false;
  }

  @Override
  public boolean isFixBug5497() {
    return false;
  }
}
