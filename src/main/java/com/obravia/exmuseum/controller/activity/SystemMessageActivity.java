/*
 * Shows a screen with two tabs, topic activity and system messages, which share one load-more list
 * and one empty-state frame. On creation it starts the topic fetch. On success or failure that
 * fetch chains into the system message fetch, and the callbacks of that second fetch show the tab
 * chosen by the intent extra. Separate PUT requests clear both message kinds and the follow
 * dynamics list, and each message clear posts an EventPage(2) on the default EventBus. curType
 * records the visible tab and picks the endpoint loadMoreData pages with, using the id of the last
 * loaded item as the before parameter.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.SystemMessageAdapter;
import com.obravia.exmuseum.controller.adapter.TopicMessageAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.SystemMessage;
import com.obravia.exmuseum.model.TopicMessage;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.flNoData)
    FrameLayout flNoData;
    @BindView(R.id.llTopic)
    LinearLayout llTopic;
    @BindView(R.id.llSystem)
    LinearLayout llSystem;
    /**
     * Intent extra key read in onCreate; its int value should be TYPE_TOPIC or TYPE_SYSTEM,
     * because any other value leaves both tab switches unhandled in the fetch callbacks.
     */
    public static String EXTRA_YTPE = "extra_type";

    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_SYSTEM = 1;

    @BindView(R.id.listView)
    LoadMoreListView listView;

    /**
     * Selected tab; both fetch callbacks and loadMoreData branch on it, and showTopic and
     * showSystem reset it on each click.
     */
    private int curType = TYPE_TOPIC;
    private TopicMessageAdapter topicAdapter;
    private SystemMessageAdapter messageAdapter;
    /**
     * Last system message page from initMessage; loadMoreData appends later pages to its list, so
     * its last entry gives the next before id.
     */
    private SystemMessage data;
    /**
     * Topic result from initTopicMessage; it is only checked for being non-empty before paging,
     * while the before id comes from topicAdapter's data.
     */
    private TopicMessage topicData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        getToolBar().setTitle("问答动态");
        getToolBar().setShowRightVisibility(View.GONE);
        // Defaults to TYPE_TOPIC when the extra is absent.
        curType = getIntent().getIntExtra(EXTRA_YTPE, TYPE_TOPIC);
        // Starts on the empty-state frame until a fetch reports data.
        flNoData.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        initTopicMessage();
        // 清除系统消息
        clearMessage();
        clearTopicMessage();

        // Both adapters begin empty, and showTopic and showSystem swap them onto the one listView.
        topicAdapter = new TopicMessageAdapter(this, new ArrayList<TopicMessage.DynamicsBean>());
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        messageAdapter = new SystemMessageAdapter(this, new ArrayList<SystemMessage.MsgListBean>());
        listView.setAdapter(topicAdapter);
        // The response is ignored; nothing in this screen waits on this PUT.
        HttpDataHelper.requsetPutRaw(URLConfig.clearfollowDynamicsList(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {

            }
        });
    }

    /**
     * Runs at most one branch per call because curType holds one value, and a branch is skipped
     * while its first page is null or empty, so no paging request goes out before an initial fetch
     * has returned items. Example: with 20 system messages loaded, before is the message_id of
     * item 19, and a reply with 0 items or a failure switches the footer to no-data.
     */
    private void loadMoreData() {

        if (curType == TYPE_SYSTEM && data != null && data.getMsg_list().size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            params.put("before", data.getMsg_list().get(data.getMsg_list().size() - 1).getMessage_id());
            HttpDataHelper.autoRequsetGet(URLConfig.userMessageList(MyApplication.getUserId_2()), params, SystemMessage.class, new HttpDataHelper.OnAutoRequestListener<SystemMessage>() {
                @Override
                public void onRequestSuccess(SystemMessage result, Response response) {
                    if (result.getMsg_list().size() > 0) {
                        // Kept in step with the adapter so that the next before id comes from the
                        // newly appended last item.
                        data.getMsg_list().addAll(result.getMsg_list());
                        messageAdapter.addData(result.getMsg_list());
                        listView.showFootViewLoading();
                    } else {
                        listView.showFootViewNoData();
                    }
                }

                @Override
                public void onRequestFailure(Response response) {
                    listView.showFootViewNoData();
                }
            });
        }
        if (curType == TYPE_TOPIC && topicData != null && topicData.getDynamics().size() > 0) {
            HashMap<String, String> params = new HashMap<>();
            // Uses the adapter's list, which addData grows, so each page continues after the last
            // shown topic.
            params.put("before", topicAdapter.getDatas().get(topicAdapter.getDatas().size() - 1).getId());
            HttpDataHelper.autoRequsetGet(URLConfig.topicList(MyApplication.getUserId_2()), params, TopicMessage.class, new HttpDataHelper.OnAutoRequestListener<TopicMessage>() {
                @Override
                public void onRequestSuccess(TopicMessage result, Response response) {
                    if (result.getDynamics().size() > 0) {
                        topicAdapter.addData(result.getDynamics());
                        listView.showFootViewLoading();
                    } else {
                        listView.showFootViewNoData();
                    }
                }

                @Override
                public void onRequestFailure(Response response) {
                    listView.showFootViewNoData();
                }
            });
        }
    }

    /**
     * 清除全部系统消息
     */
    private void clearMessage() {
        // The response is not inspected before EventPage(2) is posted.
        HttpDataHelper.requsetRawPut(URLConfig.clearSystemMessage(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                EventBus.getDefault().post(new EventPage(2));
            }
        });
    }

    /**
     * 清除全部可问答动态
     */
    private void clearTopicMessage() {

        // Follows the same pattern as clearMessage: the response content is ignored and
        // EventPage(2) is posted.
        HttpDataHelper.requsetRawPut(URLConfig.clearTopicMessage(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                EventBus.getDefault().post(new EventPage(2));
            }
        });
    }

    /**
     * 获取系统消息
     */
    private void initMessage() {

        // Second step of the fetch chain, called only from initTopicMessage's callbacks; both
        // callbacks end by showing the tab in curType. On failure messageAdapter stays empty and
        // data stays null, which keeps system paging off.
        HttpDataHelper.autoRequsetGet(URLConfig.userMessageList(MyApplication.getUserId_2()),
                null, SystemMessage.class, new HttpDataHelper.OnAutoRequestListener<SystemMessage>() {

                    @Override
                    public void onRequestSuccess(SystemMessage result, Response response) {
                        hideLoading();
                        data = result;
                        messageAdapter.addData(result.getMsg_list());
                        if (curType == TYPE_TOPIC) {
                            showTopic();
                        } else if (curType == TYPE_SYSTEM) {
                            showSystem();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideLoading();
                        if (curType == TYPE_TOPIC) {
                            showTopic();
                        } else if (curType == TYPE_SYSTEM) {
                            showSystem();
                        }
                    }

                });
    }

    /**
     * 获取可问答的信息
     */
    private void initTopicMessage() {

        // The spinner shown here is hidden in the topic callbacks before the system fetch starts.
        showLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.topicList(MyApplication.getUserId_2()),
                null, TopicMessage.class, new HttpDataHelper.OnAutoRequestListener<TopicMessage>() {

                    @Override
                    public void onRequestSuccess(TopicMessage result, Response response) {
                        hideLoading();
                        topicData = result;
                        // An empty topic page keeps the empty-state frame; the later showTopic
                        // call repeats this check against the adapter.
                        if (result.getDynamics().size() == 0) {
                            flNoData.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            topicAdapter.addData(result.getDynamics());
                            flNoData.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // Chains into the system fetch whatever the topic result was.
                        initMessage();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideLoading();
                        flNoData.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        initMessage();
                    }

                });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    /**
     * Handles clicks on llTopic and is also called from initMessage's callbacks. Child 0 of each
     * tab layout carries the selected state, and child 1 is shown only under the active tab. The
     * list then swaps adapters and falls back to the empty-state frame when the adapter holds no
     * items.
     */
    @OnClick(R.id.llTopic)
    void showTopic() {
        curType = TYPE_TOPIC;
        llTopic.getChildAt(0).setSelected(true);
        llSystem.getChildAt(0).setSelected(false);
        llTopic.getChildAt(1).setVisibility(View.VISIBLE);
        llSystem.getChildAt(1).setVisibility(View.GONE);
        listView.setAdapter(topicAdapter);
        if (topicAdapter.getDatas().size() == 0) {
            flNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            flNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showTopic for the system tab, attaching messageAdapter.
     */
    @OnClick(R.id.llSystem)
    void showSystem() {
        curType = TYPE_SYSTEM;
        llTopic.getChildAt(0).setSelected(false);
        llSystem.getChildAt(0).setSelected(true);
        llTopic.getChildAt(1).setVisibility(View.GONE);
        llSystem.getChildAt(1).setVisibility(View.VISIBLE);
        listView.setAdapter(messageAdapter);
        if (messageAdapter.getDatas().size() == 0) {
            flNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            flNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

}
