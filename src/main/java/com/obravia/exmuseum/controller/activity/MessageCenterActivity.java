/*
 * Shows the current user's chat sessions as a paged list under a header that displays the unread
 * follow count. initChat adds the header, installs an empty adapter and requests the first page.
 * Scrolling to the end asks for older sessions, using the last session's id as the "before"
 * cursor. Tapping a row clears its unread count and opens ChatActivity. A ChatData event on
 * EventBus rebuilds the whole list. The static MyReceiver.isOpenChat flag is true only while this
 * screen exists.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.MessageCenterAdapter;
import com.obravia.exmuseum.controller.bindview.BaseBindController;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.jpush.MyReceiver;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.CenterMessage;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageCenterActivity extends ToolbarActivity<NewCommonToolBar> {
  @BindView(R.id.listview)
  LoadMoreListView listView;
  private MessageCenterAdapter adapter;
  private HeadView headView;
  private CenterMessage centerMessage;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_center);
    getToolBar().setTitle("消息中心");
    getToolBar().setShowRightVisibility(View.GONE);
    // initChat reads listView and the header layout, so it has to run after setContentView.
    initChat();
    EventBus.getDefault().register(this);
    // This is cleared again in onDestroy, so the flag matches the activity's lifetime.
    MyReceiver.isOpenChat = true;
  }

  /**
   * Each call adds a new header and creates a new adapter, which is why update removes the old
   * header before calling this again.
   */
  private void initChat() {
    headView = new HeadView(this, listView);
    listView.addHeaderView(headView.getView());
    adapter = new MessageCenterAdapter(this, new ArrayList<>());
    listView.setAdapter(adapter);
    // The bottom label stays hidden until the first page shows whether there are any sessions.
    headView.tvBottom.setVisibility(View.GONE);
    // A null params map means no "before" cursor, so this asks for the newest page.
    HttpDataHelper.autoRequsetGet(URLConfig.messageCenter(MyApplication.getUserId_2()), null, CenterMessage.class, new HttpDataHelper.OnAutoRequestListener<CenterMessage>() {
      @Override
      public void onRequestSuccess(CenterMessage centerMessage, Response response) {
        hideLoading();
        adapter.getDatas().addAll(centerMessage.getChat_list());
        adapter.notifyDataSetChanged();
        // Store the response before headView.init(), because init returns early while
        // centerMessage is null.
        MessageCenterActivity.this.centerMessage = centerMessage;
        headView.init();
        if (centerMessage.getChat_list().size() > 0) {
          headView.tvBottom.setVisibility(View.VISIBLE);
        } else {
          headView.tvBottom.setVisibility(View.GONE);
        }
        // A page shorter than PAGE_SIZE is taken to be the last page, so the footer changes to "no
        // data" straight away. For example, 5 rows with a larger page size leave no more pages to
        // load.
        if (centerMessage.getChat_list().size() < APPConstant.PAGE_SIZE) {
          listView.showFootViewNoData();
        }

      }

      @Override
      public void onRequestFailure(Response response) {
        hideLoading();
        ToastUtils.show(MyApplication.getInstance(), response.getDesc());

      }
    });
    // Set again on every initChat call; the new listener replaces the old one on the same list.
    listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMordChat();
      }
    });
  }

  private void loadMordChat() {
    // With no rows there is no last session to use as a cursor, so paging does nothing.
    if (adapter.getCount() == 0) return;
    listView.showFootViewLoading();
    HashMap<String, String> params = new HashMap<>();
    // The cursor is the session_id of the last row shown. The server returns sessions that come
    // before it.
    params.put("before", adapter.getDatas().get(adapter.getCount() - 1).getSession_id());
    HttpDataHelper.autoRequsetGet(URLConfig.messageCenter(MyApplication.getUserId_2()), params, CenterMessage.class, new HttpDataHelper.OnAutoRequestListener<CenterMessage>() {
      @Override
      public void onRequestSuccess(CenterMessage centerMessage, Response response) {
        // An empty page ends paging. A non-empty page is appended after the existing rows.
        if (centerMessage.getChat_list().size() > 0) {
          adapter.getDatas().addAll(centerMessage.getChat_list());
          adapter.notifyDataSetChanged();
        } else {
          listView.showFootViewNoData();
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

  @OnItemClick(R.id.listview)
  void openChat(int pos) {
    // Click positions include header rows, so a tap on the header is ignored here.
    if (pos < listView.getHeaderViewsCount()) return;

    // Subtract the header count to get the data index. With one header, position 3 maps to row 2.
    Author author = adapter.getDatas().get(pos - listView.getHeaderViewsCount()).getAuthor();
    // The unread badge is cleared locally before the chat opens, without waiting for the server.
    adapter.getDatas().get(pos - listView.getHeaderViewsCount()).setUr_cnt(0);
    adapter.notifyDataSetChanged();
    Intent intent = new Intent(this, ChatActivity.class);
    intent.putExtra("extra_user_id", author.getId());
    intent.putExtra("extra_user_name", author.getNickname());
    startActivity(intent);

  }

  /**
   * Any ChatData event throws away the loaded rows and reloads from the first page.
   */
  @Subscribe
  public void update(ChatData chatData) {
    adapter.getDatas().clear();
    listView.removeHeaderView(headView.getView());
    initChat();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Matches the register call in onCreate, so a destroyed activity gets no more events.
    EventBus.getDefault().unregister(this);
    MyReceiver.isOpenChat = false;
  }

  /**
   * An inner, non-static class, so init() reads the outer activity's centerMessage directly.
   */
  class HeadView extends BaseBindController {
    @BindView(R.id.tvFollowNum)
    TextView tvFollowNum;
    @BindView(R.id.tvBottom)
    TextView tvBottom;

    public HeadView(Context context, ViewGroup contentView) {
      super(context, contentView);
    }

    @Override
    protected int getContentLayout() {
      return R.layout.layout_message_center_head;
    }

    @Override
    public void init() {
      // centerMessage is null until the first response arrives, and the header stays unchanged
      // until then.
      if (centerMessage == null) return;
      isShowTextView(tvFollowNum, centerMessage.getF_unread_cnt());

    }

    /**
     * Shows the count only when it is positive. For example, 3 shows "3", while 0 or a negative
     * number hides the view.
     */
    private void isShowTextView(TextView textView, int num) {
      if (num > 0) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(num + "");
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }
}
