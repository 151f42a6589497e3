/*
 * Shows one discussion topic as a list: a header with image, title, volume, reply count, body text
 * and vote controls, then a paged list of replies. The first refresh is triggered once after
 * layout and calls loadData. loadData fetches the topic, rebuilds the list with the hottest
 * replies first and the newest after, and fills the header. It then wires paging and a scroll
 * listener that fades the toolbar in as the header scrolls away. Votes, reply deletion and
 * EventBus updates all end in loadData, while the call field keeps paging to one request at a
 * time.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.obravia.exmuseum.controller.dialog.SharedDialog;
import com.obravia.exmuseum.controller.popup.CommonWindow;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.QaDetailResult;
import com.obravia.exmuseum.model.QaReply;
import com.obravia.exmuseum.util.QaOpationHelper;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;
import com.obravia.exmuseum.widget.RefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicDetailActivity extends ToolbarActivity<NewCommonToolBar> {
    public static final String EXTRA_ID = "extra_id";
    //标题栏渐变的滑动距离(dp)
    private float movieHeightDP = 70;
    /**
     * Fade distance in pixels, computed from movieHeightDP at the end of onCreate; for example,
     * 70dp at density 2 gives 140px.
     */
    private float movieHeight;
    //头部
    private View headView;
    private SimpleDraweeView sdvHeadBg;
    private TextView tvTitle, tvPeriod, tvHeadContent;
    private CardView llVoteCard;
    private ImageView ivBack, ivShared;
    private TextView tvAgree, tvDisagree;

    /**
     * Topic id from EXTRA_ID; every request URL in this class is built from it.
     */
    private String id;
    /**
     * Last loaded topic; it stays null until the first load succeeds, which is why the click
     * handlers return early on null.
     */
    private QaDetailResult topicDetailResult;
    /**
     * Pending next-page request, or null when none is running; the load-more listener only starts
     * a page while this is null.
     */
    private Call call;

    @BindView(R.id.listview)
    LoadMoreListView listView;

    private QaReplyAdapter adapter;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.maskView)
    View maskView;

    @Override
    public ViewGroup getStatebarView() {
        // Reads from headView, so it only works after initHeadView has run; onCreate calls that
        // before setContentView.
        return (ViewGroup) headView.findViewById(R.id.rlHeadImgParent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(true);
        initHeadView();
        setContentView(R.layout.layout_topic_detail);
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra(EXTRA_ID);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        initAdapter();
        // The header starts fully in view, so its own back button shows and the toolbar stays
        // hidden and transparent until the scroll listener set up in loadData changes that.
        ivBack.setVisibility(View.VISIBLE);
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

        // Converts the fade distance from dp to pixels so it can be compared with
        // headView.getTop() in the scroll listener.
        movieHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, movieHeightDP, MyApplication.context.getResources().getDisplayMetrics());
    }

    /**
     * Requests the replies older than the last item in the adapter. If the last full load returned
     * no replies, it shows the no-more-data footer without any request. An empty page also ends
     * paging; any other page is appended. Both callbacks clear call so a later scroll to the end
     * can start the next page.
     */
    private void loadMore() {
        listView.showFootView();
        if (topicDetailResult == null || topicDetailResult.getTopic_reply_list() == null
                || topicDetailResult.getTopic_reply_list().size() == 0) {
            //全部加载完毕
            listView.showFootViewNoData();
        } else {
            HashMap<String, String> params = new HashMap();
            // Hottest replies sit before the reply list, and the reply list is non-empty here, so
            // the last adapter item is a regular reply whose id is sent as the before cursor.
            params.put("before", adapter.getDatas().get(adapter.getDatas().size() - 1).getId());
            call = HttpDataHelper.autoRequsetGet(URLConfig.topicsDetail(id), params, QaDetailResult.class, new HttpDataHelper.OnAutoRequestListener<QaDetailResult>() {
                @Override
                public void onRequestSuccess(QaDetailResult data, Response response) {
                    if (data.getTopic_reply_list().size() == 0) {
                        //全部加载完毕
                        listView.showFootViewNoData();
                    } else {
                        listView.showFootViewLoading();
                        adapter.addData(data.getTopic_reply_list());
                    }
                    call = null;
                }

                @Override
                public void onRequestFailure(Response response) {
                    call = null;
                    ToastUtils.show(getApplicationContext(), response.getDesc());
                    refreshLayout.refreshComplete();
                }
            });
        }
    }

    /**
     * Creates the adapter with no items and the still-null topic, which loadData later replaces.
     * It then adds the header, hides the footer until paging starts, wires reply deletion and
     * schedules the first refresh.
     */
    private void initAdapter() {
        adapter = new QaReplyAdapter(this, new ArrayList<>(), topicDetailResult);
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        listView.hideFootView();
        adapter.setOnDeleteListener(new QaReplyAdapter.OnDeleteListener() {
            @Override
            public void deleteReply(QaReply qaReply) {
                // The mask dims the screen while the confirmation popup is open; the dismiss
                // listener below hides it again.
                maskView.setVisibility(View.VISIBLE);
                CommonWindow commonWindow = new CommonWindow(TopicDetailActivity.this);
                commonWindow.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpDataHelper.requsetRawDelete(URLConfig.deleteReply(qaReply.getTopic().getId(), qaReply.getId()), new HashMap<>(), new HttpDataHelper.OnRequestListener() {
                            @Override
                            public void onRequestFinish(Response response) {
                                // Runs whether or not the delete succeeded, reloading the whole
                                // topic so the list and reply count match the server.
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
        // Posting defers autoRefresh until the refresh layout is attached; its refresh listener
        // then calls loadData for the first load.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }


    /**
     * Fetches the whole topic with no cursor and replaces the toolbar title, adapter data, header
     * and listeners. Refresh, deletion, voting and EventBus updates all reload through it. On
     * failure it only stops the spinners and shows the server message, so the previous data stays
     * on screen.
     */
    private void loadData() {
        HttpDataHelper.autoRequsetGet(URLConfig.topicsDetail(id), null, QaDetailResult.class, new HttpDataHelper.OnAutoRequestListener<QaDetailResult>() {
            @Override
            public void onRequestSuccess(QaDetailResult data, Response response) {
                hideLoading();
                refreshLayout.refreshComplete();
                getToolBar().setTitle(data.getTopic().getTitle());
                adapter.setTopicDetailResult(data);
                topicDetailResult = data;
                // Titles over 12 characters are cut for the toolbar: a 15-character title shows
                // its first 12 characters followed by "..."; the header still gets the full title.
                if (topicDetailResult.getTopic().getTitle().length() > 12) {
                    getToolBar().setTitle(topicDetailResult.getTopic().getTitle().substring(0, 12) + "...");
                } else {
                    getToolBar().setTitle(topicDetailResult.getTopic().getTitle());
                }
                List<QaReply> replies = new ArrayList<>();
                // Only the first hottest reply gets the hottest-section label, because replies is
                // empty only when that one is added.
                if (topicDetailResult.isHottest_displayed()) {
                    for (QaReply reply : topicDetailResult.getHottest_list()) {
                        if (replies.size() == 0) {
                            reply.setType("精彩分享");
                        }
                        reply.setNewsAnswer(false);
                        replies.add(reply);

                    }
                }
                for (QaReply reply : topicDetailResult.getTopic_reply_list()) {
                    // The newest-section label, with the total reply count, goes on the first
                    // regular reply. With 2 hottest replies displayed, that is the reply added
                    // when replies holds 2 items; with none displayed, it is the first reply.
                    if (replies.size() == (topicDetailResult.isHottest_displayed() ? topicDetailResult.getHottest_list().size() : 0)) {
                        reply.setType("最新分享(" + topicDetailResult.getTopic_reply_cnt() + ")");
                    }
                    reply.setNewsAnswer(true);
                    replies.add(reply);

                }
                // Cancels any page still loading, so a page based on the old list cannot be
                // appended after the list is replaced below.
                if (call != null) {
                    call.cancel();
                    call = null;
                }
                adapter.clear();
                adapter.addData(replies);
                initHeadData();
                listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (call == null) {
                            loadMore();
                        }
                    }
                });
                // The scroll listener is attached 600 ms later; listView is checked first because
                // the field may have been cleared by the time the task runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView == null) {
                            return;
                        }
                        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                            }

                            @Override
                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                // How far the header has scrolled above the top of the list, in
                                // pixels.
                                int showHeight = Math.abs(headView.getTop());
                                if (showHeight <= 10) {
                                    getToolBar().setVisibility(View.GONE);
                                    ivBack.setVisibility(View.VISIBLE);
                                    ivShared.setVisibility(View.VISIBLE);
                                } else if (showHeight > 10 && showHeight <= movieHeight) {
                                    getToolBar().setVisibility(View.VISIBLE);
                                    // Maps scroll distance to an alpha of 0.2 to 1.0: with
                                    // movieHeight 140px and 70px scrolled, 70/140 = 0.5 gives 0.2
                                    // + 0.4 = 0.6.
                                    float alpha = showHeight / movieHeight;
                                    alpha = 0.2f + alpha * 0.8f;
                                    ivBack.setVisibility(View.GONE);
                                    ivShared.setVisibility(View.GONE);
                                    getToolBar().setAlpha(alpha);
                                } else {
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

    /**
     * Inflates the header and caches its views; the back button finishes the activity and the two
     * side buttons send an agree or disagree vote through voteClick.
     */
    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.layout_topic_detail_head, listView, false);
        sdvHeadBg = (SimpleDraweeView) headView.findViewById(R.id.sdvHeadBg);
        tvTitle = (TextView) headView.findViewById(R.id.tvTitle);
        tvPeriod = (TextView) headView.findViewById(R.id.tvPeriod);
        tvHeadContent = (TextView) headView.findViewById(R.id.tvHeadContent);
        llVoteCard = (CardView) headView.findViewById(R.id.llVoteCard);
        ivBack = (ImageView) headView.findViewById(R.id.ivBack);
        ivShared = (ImageView) headView.findViewById(R.id.ivShare);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 正方/反方投票按钮
        tvAgree = (TextView) headView.findViewById(R.id.tvAgree);
        tvDisagree = (TextView) headView.findViewById(R.id.tvDisagree);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteClick(true);
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                voteClick(false);
            }
        });
    }

    /**
     * Fills the header from topicDetailResult, so it must run after loadData has set that field;
     * the period line combines the topic's volume and the reply count.
     */
    private void initHeadData() {
        sdvHeadBg.setImageURI(Uri.parse(topicDetailResult.getTopic().getImg_url()));
        tvTitle.setText(topicDetailResult.getTopic().getTitle());
        tvPeriod.setText("第" + topicDetailResult.getTopic().getVolume() + "期  |  " + topicDetailResult.getTopic_reply_cnt() + "个回答");
        tvHeadContent.setText(topicDetailResult.getTopic().getContent());
        // Only a topic with for/against texts shows the two vote buttons.
        int sides = TextUtils.isEmpty(topicDetailResult.getTopic().getAff_text()) ? View.GONE : View.VISIBLE;
        tvAgree.setVisibility(sides);
        tvDisagree.setVisibility(sides);
        tvAgree.setText(topicDetailResult.getTopic().getAff_text());
        tvDisagree.setText(topicDetailResult.getTopic().getNeg_text());
        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShared();
            }
        });

        // The chosen option's position is posted as vote_value, and a successful vote reloads the
        // topic so the card shows the new state.
        QaOpationHelper.buildView(llVoteCard, topicDetailResult.getTopic(), new QaOpationHelper.VoteListener() {
            @Override
            public void onSelect(int position) {
                showLoading();
                HashMap<String, String> params = new HashMap<>();
                params.put("vote_value", "" + position);
                HttpDataHelper.autoRequsetRawPost(URLConfig.optionVote(topicDetailResult.getTopic().getId()), params, HashMap.class, new HttpDataHelper.OnAutoRequestListener<HashMap>() {
                    @Override
                    public void onRequestFailure(Response response) {
                        hideLoading();
                        ToastUtils.show(getApplicationContext(), response.getDesc());
                    }

                    @Override
                    public void onRequestSuccess(HashMap data, Response response) {
                        hideLoading();
                        ToastUtils.show(getApplicationContext(), "投票成功");
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * Opens the answer editor only when the user is logged in and the topic has loaded; a votable
     * topic also passes its two side texts and a default selection of "2".
     */
    @OnClick(R.id.tvAdd)
    void openAddAnswerActivity() {
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (topicDetailResult == null) {
            return;
        }
        Intent intent = new Intent(this, AddAnswerActivity.class);
        intent.putExtra("extra_id", topicDetailResult.getTopic().getId());
        intent.putExtra("extra_TITLE", topicDetailResult.getTopic().getTitle());
        if (topicDetailResult.getTopic().isIs_votable()) {
            intent.putExtra("extra_agress", topicDetailResult.getTopic().getAff_text());
            intent.putExtra("extra_disagress", topicDetailResult.getTopic().getNeg_text());
            intent.putExtra("extra_default_select", "2");
        }
        startActivity(intent);
    }

    /**
     * Opens the share dialog once the topic has loaded. The SINA platform gets a sentence wrapping
     * the title, and every other platform gets the bare title. Content, link and icon come from
     * the topic for every platform.
     */
    void openShared() {
        if (topicDetailResult == null) {
            return;
        }
        new SharedDialog(TopicDetailActivity.this, false).setOnSelectPlatformListener(new SharedDialog.OnSelectPlatformListener() {
            @Override
            public String getTitle(SHARE_MEDIA platform) {
                switch (platform) {
                    case SINA:
                        return "我分享了一个话题 " + topicDetailResult.getTopic().getTitle() + " ";
                    default:
                        return topicDetailResult.getTopic().getTitle();
                }
            }

            @Override
            public String getContent(SHARE_MEDIA platform) {
                return topicDetailResult.getTopic().getContent();
            }

            @Override
            public String getUrl(SHARE_MEDIA platform) {
                return URLConfig.shareTopic(topicDetailResult.getTopic().getId());
            }

            @Override
            public String getIcon(SHARE_MEDIA platform) {
                return topicDetailResult.getTopic().getImg_url();
            }

        }).show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any QaDetailResult posted on the default bus triggers a full reload; the posted object
     * itself is not used.
     */
    @Subscribe
    public void updateTopic(QaDetailResult qaDetailResult) {
        showLoading();
        loadData();
    }

    /**
     * Sends an agree (true) or disagree (false) side vote. It returns silently when no topic is
     * loaded or the user is not logged in, and shows a toast instead when the topic says this user
     * already voted. The server message is always shown, but only a successful response reloads
     * the topic.
     */
    void voteClick(boolean isAff) {
        if (topicDetailResult == null) {
            return;
        }
        if (topicDetailResult.getTopic().isVote_flag()) {
            ToastUtils.show(this, "您已投票");
            return;
        }
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The boolean is sent as its text, "true" or "false".
        params.put("vote_value", "" + isAff);
        showLoading();
        HttpDataHelper.requsetPost(URLConfig.voteTopic(topicDetailResult.getTopic().getId()), params, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(getApplicationContext(), response.getDesc());
                if (response.isSuccessful()) {
                    showLoading();
                    loadData();
                }
            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the loading indicator so it does not stay up if a request is still running when
        // the activity leaves the foreground.
        hideLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share flows started from SharedDialog can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


}
