/*
 * Shows one question and its answers in a pull-to-refresh list whose first row is a header built
 * from the question's details. Opening passes the question id in the intent. Each refresh (pull,
 * reply deletion, event-bus update) and each successful vote runs loadData, which replaces
 * topicDetail, rebuilds the header and refills the adapter with featured and then latest replies.
 * Paging asks for replies before the last loaded id and is serialized through the call field. The
 * activity's own toolbar stays hidden while the header's toolbar is on screen, and it fades in as
 * the header scrolls away.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.QaReplyAdapter;
import com.obravia.exmuseum.controller.bindview.BaseBindController;
import com.obravia.exmuseum.controller.dialog.SharedDialog;
import com.obravia.exmuseum.controller.popup.CommonWindow;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar2_6;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.QaDetailResult;
import com.obravia.exmuseum.model.QaReply;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.QaOpationHelper;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;
import com.obravia.exmuseum.widget.RefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 问题详情界面
 */

public class QuestionDetailActivity extends ToolbarActivity<NewCommonToolBar2_6> {
    /**
     * Intent key for the question id; open writes it and onCreate reads it back.
     */
    public final static String EXTRA_ID = "extra_id";

    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, QuestionDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    //-------------------------------------viewbind start
    @BindView(R.id.listview)
    LoadMoreListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.maskView)
    View maskView;
    //-------------------------------------viewbind end
    private QaReplyAdapter adapter;
    private String questionId;
    /**
     * Holds the pending load-more request: non-null while one is in flight, so the load-more
     * listener skips new requests until success or failure sets it back to null.
     */
    private Call call;
    /**
     * Latest detail result, null until the first load succeeds; several handlers return early
     * while it is null.
     */
    private QaDetailResult topicDetail;
    private final int MAX_LINE = 3;
    /**
     * Rebuilt on each load as featured replies followed by latest ones, then appended to the
     * adapter.
     */
    private ArrayList<QaReply> datas = new ArrayList<>();
    private HeadView headView;
    private float movieHeight;// 变色的结束像素位置
    private float movieHeightDP = 70;// 变色的结束位置(dp)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headView = new HeadView(this, listView);
        setContentView(R.layout.activity_question_detail);
        questionId = getIntent().getStringExtra(EXTRA_ID);
        // Converts the dp fade distance to pixels, e.g. 70 dp at density 3 gives 210 px.
        movieHeight = movieHeightDP * getResources().getDisplayMetrics().density;
        listView.addHeaderView(headView.getView());
        // topicDetail is still null here; loadData later passes each result to the adapter through
        // setTopicDetailResult.
        adapter = new QaReplyAdapter(this, datas, topicDetail);
        adapter.setOnDeleteListener(new QaReplyAdapter.OnDeleteListener() {
            @Override
            public void deleteReply(final QaReply qaReply) {
                // The mask dims the page while the confirmation popup is open; the popup's dismiss
                // listener hides it again.
                maskView.setVisibility(View.VISIBLE);
                CommonWindow commonWindow = new CommonWindow(QuestionDetailActivity.this);
                commonWindow.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes the reply by topic and reply id, then reloads the whole page
                        // whatever the outcome, since onRequestFinish does not inspect the
                        // response.
                        HttpDataHelper.requsetRawDelete(URLConfig.deleteReply(qaReply.getTopic().getId(), qaReply.getId()), new HashMap<String, String>(), new HttpDataHelper.OnRequestListener() {
                            @Override
                            public void onRequestFinish(Response response) {
                                refreshLayout.autoRefresh();
                            }
                        });
                    }
                });
                commonWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        maskView.setVisibility(View.GONE);
                    }
                });
                commonWindow.show(rlParent);
            }
        });
        // The activity toolbar starts hidden and fully transparent; the scroll listener installed
        // after loading shows it and raises its alpha.
        getToolBar().setVisibility(View.GONE);
        getToolBar().setRightButtonRes(R.drawable.share);
        getToolBar().setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShared();
            }
        });
        getToolBar().setAlpha(0);
        fitStatusView(getToolBar(), true);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Posting defers the first refresh to a later pass of the main thread; autoRefresh fires
        // the listener above, which runs loadData.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

        // Stays registered until onDestroy; update reacts to any QaDetailResult posted on the
        // default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    public ViewGroup getStatebarView() {
        // Returns the header's frame layout rather than a view from the activity layout.
        return headView.flParent;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any loading indicator still showing, such as one from a vote, when the page
        // leaves the foreground.
        hideLoading();
    }

    /**
     * 分享
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share API needs the activity result forwarded to complete share callbacks from
        // other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void loadData() {
        // Requests the first page with no parameters; on failure it only stops the spinners and
        // shows the server's description.
        HttpDataHelper.autoRequsetGet(URLConfig.topicsDetail(questionId), null, QaDetailResult.class, new HttpDataHelper.OnAutoRequestListener<QaDetailResult>() {
            @Override
            public void onRequestSuccess(QaDetailResult result, Response response) {
                hideLoading();
                refreshLayout.refreshComplete();
                topicDetail = result;

                // The adapter is cleared and datas replaced by a new list before filling, so a
                // refresh never appends to the previous replies.
                adapter.clear();
                adapter.setTopicDetailResult(topicDetail);
                datas = new ArrayList<>();
                // The header is rebuilt before any early return, so it updates even when there are
                // no answers.
                headView.init();
                // Titles over 12 characters are cut: a 20-character title becomes its first 12
                // characters plus three dots, 15 characters in all.
                if (topicDetail.getTopic().getTitle().length() > 12) {
                    getToolBar().setTitle(result.getTopic().getTitle().substring(0, 12) + "...");
                } else {
                    getToolBar().setTitle(result.getTopic().getTitle());
                }

                // 没有回答
                if (topicDetail.getHottest_list().size() == 0 && topicDetail.getTopic_reply_list().size() == 0) {
                    listView.showFootViewNoData();
                    return;
                }
                // 精彩回答
                if (topicDetail.isHottest_displayed()) {
                    for (QaReply reply : topicDetail.getHottest_list()) {
                        // 第一条精彩回答
                        if (datas.size() == 0) {
                            reply.setType("精彩回答");
                        }
                        reply.setNewsAnswer(false);
                        datas.add(reply);
                    }
                } else {
                    // Clearing the hidden featured list makes its size zero, so the latest-section
                    // check below matches at index zero.
                    topicDetail.getHottest_list().clear();
                }
                // 最新回答
                for (QaReply reply : topicDetail.getTopic_reply_list()) {
                    // 第一条最新回答
                    if (datas.size() == topicDetail.getHottest_list().size() && topicDetail.getTopic().getReply() != null) {
                        reply.setType("最新回答(" + topicDetail.getTopic_reply_cnt() + ")");
                    }
                    reply.setNewsAnswer(true);
                    datas.add(reply);
                }
                adapter.addData(datas);
                adapter.notifyDataSetChanged();

                // Set again on every load; the call check keeps a new page request from starting
                // while one is pending.
                listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // 防止多次触发，首先判断是否正在加载数据
                        if (call == null) {
                            loadMore();
                        }
                    }
                });

                // The scroll listener is attached 600 ms later; the null check skips it if the
                // list view has been cleared in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView == null) {
                            return;
                        }
                        // 滚动监听
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView absListView, int i) {
                            }

                            @Override
                            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // 判断滚动距离
                                int top = Math.abs(headView.getView().getTop());
                                // Within 10 px of the top, the header's toolbar shows and the
                                // activity's toolbar hides.
                                if (top <= 10) {
                                    getToolBar().setVisibility(View.GONE);
                                    headView.toolBar.setVisibility(View.VISIBLE);
                                } else if (top > 10 && top <= movieHeight) {
                                    getToolBar().setVisibility(View.VISIBLE);
                                    // Alpha rises linearly from 0.2 to 1 across the fade range.
                                    // With movieHeight 210 px and top 105 px, gap is 0.5 and the
                                    // alpha is 0.5 × 0.8 + 0.2 = 0.6.
                                    float gap = top / movieHeight;
                                    gap = gap * .8f + .2f;
                                    headView.toolBar.setVisibility(View.GONE);
                                    getToolBar().setAlpha(gap);
                                } else {
                                    // Past the fade range, the activity toolbar stays fully
                                    // opaque.
                                    getToolBar().setAlpha(1);
                                    getToolBar().setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                }, 600);

            }

            @Override
            public void onRequestFailure(Response response) {
                hideLoading();
                refreshLayout.refreshComplete();
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }
        });
    }

    private void loadMore() {
        // The footer is shown before any check, and the no-data branch below replaces it.
        listView.showFootView();
        // Without loaded detail, or with an empty first page, there is nothing to page from.
        if (topicDetail == null || topicDetail.getTopic_reply_list() == null || topicDetail.getTopic_reply_list().size() == 0) {
            listView.showFootViewNoData();
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        if (adapter.getCount() > 0) {
            // Pages by cursor: the id of the last reply in the adapter is sent as before, so the
            // request continues from the last loaded reply.
            param.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
        }
        call = HttpDataHelper.autoRequsetGet(URLConfig.topicsDetail(questionId), param, QaDetailResult.class, new HttpDataHelper.OnAutoRequestListener<QaDetailResult>() {
            @Override
            public void onRequestSuccess(QaDetailResult result, Response response) {
                // An empty page ends paging with the no-data footer; otherwise the replies are
                // appended and the footer stays in loading state for the next scroll.
                if (result.getTopic_reply_list().size() == 0) {
                    listView.showFootViewNoData();
                } else {
                    listView.showFootViewLoading();
                    adapter.addData(result.getTopic_reply_list());
                }
                // Reset on both outcomes so a later scroll can request again.
                call = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                call = null;
                ToastUtils.show(getApplicationContext(), response.getDesc());
            }
        });
    }

    void openShared() {
        // Sharing needs the loaded topic for its title, content, link and icon.
        if (topicDetail == null) {
            return;
        }
        new SharedDialog(QuestionDetailActivity.this, true).setReportedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting opens only for a logged-in user; otherwise the tap does nothing here.
                if (!MyApplication.getInstance().isLogin()) {
                    return;
                }
                Intent intent = new Intent(QuestionDetailActivity.this, ReportedActivity.class);
                intent.putExtra("extra_question_id", topicDetail.getTopic().getId());
                startActivity(intent);
            }
        }).setOnSelectPlatformListener(new SharedDialog.OnSelectPlatformListener() {
            @Override
            public String getTitle(SHARE_MEDIA shareMedia) {
                // Sina gets a prefixed title; every other platform gets the bare topic title.
                switch (shareMedia) {
                    case SINA:
                        return "我分享了一个话题 " + topicDetail.getTopic().getTitle() + " ";
                }
                return topicDetail.getTopic().getTitle();
            }

            @Override
            public String getContent(SHARE_MEDIA share_media) {
                return topicDetail.getTopic().getContent();
            }

            @Override
            public String getUrl(SHARE_MEDIA share_media) {
                return URLConfig.shareTopic(topicDetail.getTopic().getId());
            }

            @Override
            public String getIcon(SHARE_MEDIA share_media) {
                return topicDetail.getTopic().getImg_url();
            }
        }).show();
    }

    @OnClick(R.id.tvWrite)
    void openAddAnswerActivity() {
        // Both a login and a loaded topic are required before the answer screen opens.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (topicDetail == null) {
            return;
        }
        Intent intent = new Intent(this, AddAnswerActivity.class);
        intent.putExtra("extra_id", topicDetail.getTopic().getId());
        intent.putExtra("extra_TITLE", topicDetail.getTopic().getTitle());
        // For votable topics, the two option texts are passed along with a default selection of 2.
        if (topicDetail.getTopic().isIs_votable()) {
            intent.putExtra("extra_agress", topicDetail.getTopic().getAff_text());
            intent.putExtra("extra_disagress", topicDetail.getTopic().getNeg_text());
            intent.putExtra("extra_default_select", "2");
        }
        startActivity(intent);
    }

    @Override
    public NewCommonToolBar2_6 bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    /**
     * Header row of the list: it supplies layout_question_detail_head as its content layout, and
     * init fills its views from topicDetail.
     */
    class HeadView extends BaseBindController {
        @BindView(R.id.sdvHead)
        SimpleDraweeView sdvHead;
        @BindView(R.id.tvQuestionTitle)
        TextView tvQuestionTitle;
        @BindView(R.id.ivSex)
        ImageView ivSex;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivHead)
        SimpleDraweeView ivHead;
        @BindView(R.id.tvAnswerNum)
        TextView tvAnswerNum;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        @BindView(R.id.flParent)
        FrameLayout flParent;
        @BindView(R.id.toolBar)
        NewCommonToolBar2_6 toolBar;
        @BindView(R.id.llOptionParent)
        LinearLayout llOptionParent;
        @BindView(R.id.llVoteCard)
        CardView llVoteCard;
        @BindView(R.id.llQaTagParent)
        LinearLayout llQaTagParent;
        @BindView(R.id.ivMore)
        ImageView ivMore;

        public HeadView(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        public void init() {
            // The header toolbar's share button is configured even before data exists, so it
            // behaves like the activity toolbar's.
            toolBar.setTitle("").setRightButtonRes(R.drawable.share).setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openShared();
                }
            });
            toolBar.setActivity(QuestionDetailActivity.this);
            // Before the first result, only the toolbar is configured.
            if (topicDetail == null) {
                return;
            }
            tvQuestionTitle.setText(topicDetail.getTopic().getTitle());

            if (topicDetail.getTopic().getAuthor() != null) {
                Author author = topicDetail.getTopic().getAuthor();
                tvName.setText(author.getNickname());
                ImageUtil.setHeadImage(ivHead, author.getImg_url(), author.getConstellation());
                // Only the exact string 男生 selects the male icon; any other value, including null,
                // shows the female one.
                ivSex.setImageResource("男生".equals(author.getGender()) ? R.drawable.gender_male : R.drawable.gender_female);
                // The more button, which leads to editing, appears only when the author's id
                // matches the current user's id.
                if (author.getId().equals(MyApplication.getUserId_2())) {
                    ivMore.setVisibility(View.VISIBLE);
                } else {
                    ivMore.setVisibility(View.GONE);
                }
            }
            // A count of zero or less shows the no-answers text instead of a number.
            if (topicDetail.getTopic_reply_cnt() > 0) {
                tvAnswerNum.setText("共" + topicDetail.getTopic_reply_cnt() + "个回答");
            } else {
                tvAnswerNum.setText("暂无回答");
            }
            if (!TextUtils.isEmpty(topicDetail.getTopic().getImg_url())) {
                sdvHead.setImageURI(Uri.parse(topicDetail.getTopic().getImg_url()));
                sdvHead.setVisibility(View.VISIBLE);
            } else {
                sdvHead.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(topicDetail.getTopic().getContent())) {
                tvDetail.setVisibility(View.GONE);
            } else {
                tvDetail.setVisibility(View.VISIBLE);
                tvDetail.setText(topicDetail.getTopic().getContent());
            }

            // All three tag slots are hidden first so tags from an earlier load do not linger; the
            // cast below needs the first three children to be TextViews.
            llQaTagParent.getChildAt(0).setVisibility(View.GONE);
            llQaTagParent.getChildAt(1).setVisibility(View.GONE);
            llQaTagParent.getChildAt(2).setVisibility(View.GONE);
            if (topicDetail.getTopic().getLabels() != null) {
                int index = 0;
                for (final QaTag qaTag : topicDetail.getTopic().getLabels()) {
                    // 最多显示三个标签
                    if (index > 2) {
                        break;
                    }
                    llQaTagParent.getChildAt(index).setVisibility(View.VISIBLE);
                    ((TextView) llQaTagParent.getChildAt(index)).setText(qaTag.getName());
                    llQaTagParent.getChildAt(index).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TagContentListActivity.open(QuestionDetailActivity.this, qaTag.getId(), qaTag.getName(), qaTag.getTopic_cnt(),true);
                        }
                    });
                    index++;
                }
            }
            QaOpationHelper.buildView(llVoteCard, topicDetail.getTopic(), new QaOpationHelper.VoteListener() {
                @Override
                public void onSelect(int selectIndex) {
                    // Voting needs a login; the index from the vote card is sent as vote_value.
                    if (!MyApplication.getInstance().isLogin()) {
                        return;
                    }
                    showLoading();
                    HashMap<String, String> param = new HashMap<>();
                    param.put("vote_value", "" + selectIndex);
                    HttpDataHelper.autoRequsetRawPost(URLConfig.optionVote(topicDetail.getTopic().getId()), param, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
                        @Override
                        public void onRequestFailure(Response response) {
                            hideLoading();
                            ToastUtils.show(getApplicationContext(), response.getDesc());
                        }

                        @Override
                        public void onRequestSuccess(HashMap result, Response response) {
                            ToastUtils.show(getApplicationContext(), "投票成功");
                            // Success reloads the page, and loadData's callbacks clear the loading
                            // indicator shown above.
                            loadData();
                        }
                    });
                }
            });
        }

        @OnClick(R.id.sdvHead)
        void openImage() {
            PhotoViewActivity.openImageDetail(QuestionDetailActivity.this, topicDetail.getTopic().getImg_url());
        }

        @OnClick(R.id.ivHead)
        void openThemPage() {
            // Does nothing until the topic and its author are loaded.
            if (topicDetail == null || topicDetail.getTopic().getAuthor() == null) {
                return;
            }
            ThemPageActivity.open(QuestionDetailActivity.this, topicDetail.getTopic().getAuthor().getId());
        }

        @OnClick(R.id.ivMore)
        void edit() {
            // Uses the same mask-and-popup pattern as reply deletion, with the button relabelled
            // for editing the question.
            maskView.setVisibility(View.VISIBLE);
            CommonWindow commonWindow = new CommonWindow(QuestionDetailActivity.this).setButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionEditActivity.open(QuestionDetailActivity.this, topicDetail);
                }
            }).setButtonText("编辑问题");
            commonWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    maskView.setVisibility(View.GONE);
                }
            });
            commonWindow.show(rlParent);
        }

        @Override
        protected int getContentLayout() {
            return R.layout.layout_question_detail_head;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering updates to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void update(QaDetailResult qaDetailResult) {
        // Any QaDetailResult posted on the default bus triggers a full reload; the posted value
        // itself is not used.
        refreshLayout.autoRefresh();
    }

}
