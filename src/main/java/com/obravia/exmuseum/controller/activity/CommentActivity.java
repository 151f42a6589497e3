/*
 * Shows the comments of one item or one archive, pages through them, and lets the user post, reply
 * to or delete comments. onCreate reads the ids, wires the list, the send button and the blank
 * area, then loads the first page. Load-more requests pass the id of the last loaded comment as
 * before. Tapping a row either opens a delete dialog or sets replyTo, which send() attaches as
 * reply_to. After a successful send or delete, changed() reloads from the first page and posts
 * events so other screens can refresh.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.CommentAdapter;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveDetail;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.Comment;
import com.obravia.exmuseum.model.OldGoodDetails;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表: 带 extra_old_good_id 时是物品的评论, 否则是档案(extra_article_id)的评论.
 * 点别人的评论是回复他, 点自己的评论可以删除.
 */
public class CommentActivity extends ToolbarActivity<NewCommonToolBar> {
    public static final String EXTRA_ARTICLE_ID = "extra_article_id";
    /**
     * When this extra is non-empty it takes precedence: isItem() then builds every URL for the
     * item, even if an archive id was also passed.
     */
    public static final String EXTRA_OLD_GOOD_ID = "extra_old_good_id";

    private LoadMoreListView lvComment;
    private EditText contentEt;
    /**
     * Its data list is the paging state: the last entry's id drives load-more, and row clicks
     * index into it.
     */
    private CommentAdapter adapter;
    private String archiveId;
    private String itemId;
    /** 正在回复的评论, null 为评论楼主 */
    private Comment.CommentListBean replyTo;

    /** 评论列表接口返回的 content */
    static class CommentPage {
        /**
         * May be null in the response; loadData treats null as an empty page, which also marks the
         * end of the list.
         */
        List<Comment.CommentListBean> comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first so BaseActivity binds views and fits the status bar before
        // the views below are looked up.
        setContentView(R.layout.activity_comment);
        // 各处传的 id 有 String 也有数字, 统一转成字符串
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            archiveId = extras.get(EXTRA_ARTICLE_ID) == null ? null : String.valueOf(extras.get(EXTRA_ARTICLE_ID));
            itemId = extras.get(EXTRA_OLD_GOOD_ID) == null ? null : String.valueOf(extras.get(EXTRA_OLD_GOOD_ID));
        }
        getToolBar().setTitle("评论");
        getToolBar().setShowRightVisibility(View.GONE);
        lvComment = getViewById(R.id.lvComment);
        contentEt = getViewById(R.id.content_et);
        adapter = new CommentAdapter(this, new ArrayList<Comment.CommentListBean>(), lvComment);
        lvComment.setAdapter(adapter);
        lvComment.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });
        lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts header views, so it is shifted to an adapter index; with one
                // header, position 3 becomes index 2. The bounds check drops header rows and any
                // row past the data, such as a footer.
                int index = position - lvComment.getHeaderViewsCount();
                if (index >= 0 && index < adapter.getCount()) {
                    clickComment(adapter.getDatas().get(index));
                }
            }
        });
        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // 点空白处回到评论楼主
        findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo = null;
                showHint();
                hideKeyboard(contentEt);
            }
        });
        showHint();
        // With neither id there is nothing to load, so the screen closes before loadData is
        // reached.
        if (TextUtils.isEmpty(archiveId) && !isItem()) {
            finish();
            return;
        }
        loadData(false);
    }

    private boolean isItem() {
        return !TextUtils.isEmpty(itemId);
    }

    private void loadData(final boolean isMore) {
        HashMap<String, String> params = new HashMap<>();
        if (isMore) {
            // With nothing loaded there is no last id to page from, so load-more does nothing.
            if (adapter.getCount() == 0) return;
            // The next page asks for the comments before the last one shown, keyed by its id.
            params.put("before", String.valueOf(adapter.getDatas().get(adapter.getCount() - 1).getId()));
        } else {
            // Only first-page loads show the loading dialog; load-more shows its progress in the
            // list footer instead.
            showLoading();
        }
        String url = isItem() ? URLConfig.oldGoodComment(itemId) : URLConfig.getComments(archiveId);
        HttpDataHelper.autoRequsetGet(url, params, CommentPage.class, new HttpDataHelper.OnAutoRequestListener<CommentPage>() {
            @Override
            public void onRequestSuccess(CommentPage page, Response response) {
                hideLoading();
                List<Comment.CommentListBean> list = page.comment_list == null ? new ArrayList<Comment.CommentListBean>() : page.comment_list;
                // A first-page load, including each reload from changed(), replaces the list;
                // load-more appends to it.
                if (!isMore) {
                    adapter.getDatas().clear();
                }
                adapter.addData(list);
                // 不满一页(10条)就是没有更多了
                if (list.size() < APPConstant.PAGE_SIZE) {
                    lvComment.showFootViewNoData();
                } else {
                    lvComment.showFootViewLoading();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    private void clickComment(final Comment.CommentListBean comment) {
        // Ownership is decided by comparing the logged-in user id with the comment's user_id as
        // strings. Own comments offer deletion, and anyone else's starts a reply.
        if (MyApplication.getUserId_2().equals(String.valueOf(comment.getUser_id()))) {
            new CommonDialog(this).setTitleVisibility(View.GONE).setContent("确定删除这条评论?")
                    .setConfirmText("删除").setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete(comment);
                }
            }).show();
        } else {
            replyTo = comment;
            showHint();
            showKeyboard(contentEt);
        }
    }

    private void showHint() {
        contentEt.setHint(replyTo == null ? "说点什么安慰楼主吧" : "回复：" + replyTo.getNickname());
    }

    private void send() {
        // A user who is not logged in gets no message; the send is simply dropped.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
            ToastUtils.show(MyApplication.getInstance(), "评论内容为空");
            return;
        }
        hideKeyboard(contentEt);
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Only the emptiness check trims the text; the content is sent exactly as typed.
        params.put("content", contentEt.getText().toString());
        if (replyTo != null) {
            // Only a reply carries reply_to, which holds the id of the comment being answered.
            params.put("reply_to", String.valueOf(replyTo.getId()));
        }
        HttpDataHelper.OnRequestListener listener = new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                // The input and the reply target are reset only on success, so a failed send keeps
                // the text for another try.
                if (response.isSuccessful()) {
                    contentEt.setText("");
                    replyTo = null;
                    showHint();
                    changed();
                }
            }
        };
        // Items and archives post to different endpoints, through different HttpDataHelper calls.
        if (isItem()) {
            HttpDataHelper.requsetPost(URLConfig.replyGoodComment(itemId), params, listener);
        } else {
            HttpDataHelper.requsetRawPost(URLConfig.replyComment(archiveId), params, listener);
        }
    }

    private void delete(Comment.CommentListBean comment) {
        showLoading();
        String commentId = String.valueOf(comment.getId());
        // The delete URL combines the parent id, item or archive as chosen by isItem, with the
        // comment id; no parameters are sent.
        String url = isItem() ? URLConfig.deleteOldGoodsComment(itemId, commentId) : URLConfig.deleteComment(archiveId, commentId);
        HttpDataHelper.requsetPost(url, null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    changed();
                }
            }
        });
    }

    /** 评论数变了: 重新加载, 并让详情页刷新 */
    private void changed() {
        // Reloads from the first page so the list shows the added or removed comment.
        loadData(false);
        if (isItem()) {
            // The posted events are new, empty instances; only their type signals the change.
            EventBus.getDefault().post(new OldGoodDetails());
        } else {
            EventBus.getDefault().post(new ArchiveList.Newsfeeds());
            EventBus.getDefault().post(new ArchiveDetail());
        }
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }
}
