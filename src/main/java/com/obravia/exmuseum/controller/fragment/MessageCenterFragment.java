/*
 * Feeds the message tab from two requests. loadChat pages the conversation list, using the last
 * row's session_id as the before cursor, and on a first page also sets the three header badges.
 * loadUnRead fetches the total for MainActivity's tab badge. EventBus registration happens before
 * the login check, so a logged-out instance still receives events, but its adapter stays null and
 * refresh does nothing. EventPage and ChatData events both call refresh.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.ChatActivity;
import com.obravia.exmuseum.controller.activity.DynamicsActivity;
import com.obravia.exmuseum.controller.activity.FocusDynamicActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.SystemMessageActivity;
import com.obravia.exmuseum.controller.adapter.MessageCenterAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.CenterMessage;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.NotificationCount;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页"消息"tab: 头部是新的关注/问答动态/档案动态三个入口和未读数, 下面是私信会话列表(按 session_id 分页).
 * 未读总数显示在 MainActivity 的 tab 角标上. 未登录时只显示登录提示.
 */
public class MessageCenterFragment extends BaseFragment<MainActivity> {
    /**
     * Page number of this tab in EventPage events.
     */
    private static final int PAGE_INDEX = 3;

    private LoadMoreListView listView;
    private MessageCenterAdapter adapter;
    private View headView;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_message_center;
    }

    @Override
    protected void init() {
        // Registered before the early return so the unregister in onDestroy always has a matching
        // registration.
        EventBus.getDefault().register(this);
        listView = getRootView().findViewById(R.id.listview);
        boolean login = MyApplication.isLogined();
        // Login state is read once per init; the header, adapter and listeners exist only when
        // logged in.
        getRootView().findViewById(R.id.flLogin).setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            return;
        }
        // Inflated with listView as parent only for layout params; addHeaderView attaches it and
        // shifts every item position by one.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_message_center_head, listView, false);
        headView.findViewById(R.id.llFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FocusDynamicActivity.class));
            }
        });
        headView.findViewById(R.id.llTopic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemMessageActivity.class)
                        .putExtra(SystemMessageActivity.EXTRA_YTPE, SystemMessageActivity.TYPE_TOPIC));
            }
        });
        headView.findViewById(R.id.llDynamics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), DynamicsActivity.class));
            }
        });
        // The header goes in before setAdapter, which older ListView versions require.
        listView.addHeaderView(headView);
        adapter = new MessageCenterAdapter(getActivity(), new ArrayList<CenterMessage.ChatListBean>());
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadChat(true);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting header views turns the ListView position into a data index; the
                // header itself gives -1, which openChat rejects.
                openChat(position - listView.getHeaderViewsCount());
            }
        });
        refresh();
    }

    private void refresh() {
        // adapter is null when init stopped early for a logged-out user, so events then send no
        // requests.
        if (adapter == null) return;
        loadChat(false);
        loadUnRead();
    }

    private void loadChat(final boolean isMore) {
        HashMap<String, String> params = new HashMap<>();
        if (isMore) {
            // No rows means no cursor, so paging before the first page returns does nothing.
            if (adapter.getCount() == 0) return;
            params.put("before", adapter.getDatas().get(adapter.getCount() - 1).getSession_id());
        }
        HttpDataHelper.autoRequsetGet(URLConfig.messageCenter(MyApplication.getUserId_2()), params, CenterMessage.class, new HttpDataHelper.OnAutoRequestListener<CenterMessage>() {
            @Override
            public void onRequestSuccess(CenterMessage data, Response response) {
                mActivity.hideLoading();
                // The header badges change only on a first-page load, not while paging.
                if (!isMore) {
                    adapter.getDatas().clear();
                    showNum(R.id.tvFollowNum, data.getF_unread_cnt());
                    showNum(R.id.tvTopicNum, data.getT_unread_cnt());
                    showNum(R.id.tvDynamicsNum, data.getA_unread_cnt());
                }
                // A null chat_list appends nothing and counts as the last page below.
                if (data.getChat_list() != null) adapter.getDatas().addAll(data.getChat_list());
                adapter.notifyDataSetChanged();
                // Fewer rows than PAGE_SIZE ends paging: if it were 20, 20 rows keep the loading
                // footer and 5 show no-data.
                if (data.getChat_list() == null || data.getChat_list().size() < APPConstant.PAGE_SIZE) {
                    listView.showFootViewNoData();
                } else {
                    listView.showFootViewLoading();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                mActivity.hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
            }
        });
    }

    /** 未读消息总数 -> tab 角标 */
    private void loadUnRead() {
        HttpDataHelper.autoRequsetGet(URLConfig.notificationNum(MyApplication.getUserId_2()), null, NotificationCount.class, new HttpDataHelper.OnAutoRequestListener<NotificationCount>() {
            @Override
            public void onRequestSuccess(NotificationCount data, Response response) {
                if (mActivity != null) mActivity.setUnReadNum(data.getNotification_count());
            }

            // Failures are silent; the tab badge keeps its last value.
            @Override
            public void onRequestFailure(Response response) {
            }
        });
    }

    private void showNum(int id, int num) {
        TextView tv = headView.findViewById(id);
        // Zero or negative counts hide the badge; the text is set anyway so it is current once
        // shown.
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tv.setText(String.valueOf(num));
    }

    private void openChat(int index) {
        if (index < 0 || index >= adapter.getCount()) return;
        CenterMessage.ChatListBean chat = adapter.getDatas().get(index);
        Author author = chat.getAuthor();
        // The row's ur_cnt is zeroed and the list redrawn right away, without waiting for a
        // reload.
        chat.setUr_cnt(0);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("extra_user_id", author.getId());
        intent.putExtra("extra_user_name", author.getNickname());
        startActivity(intent);
    }

    /** 切回消息 tab 时刷新; 动态页清除未读后(EventPage(2))也刷新 */
    @Subscribe
    public void pageChange(EventPage eventPage) {
        // Either page value reloads both the chat list from its first page and the tab badge.
        if (eventPage.getCurPage() == PAGE_INDEX || eventPage.getCurPage() == 2) refresh();
    }

    /** 收到新私信(推送)时刷新 */
    @Subscribe
    public void update(ChatData chatData) {
        // Each ChatData event reloads from the first page, dropping rows loaded by paging.
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the start of init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isFitStatusBar() {
        return false;
    }
}
