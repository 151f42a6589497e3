/*
 * Shows a private conversation with one other user, whose id and name come from the intent extras.
 * History is fetched page by page through loadChat into ChatAdapter, and scrolling to the very top
 * loads older pages. Text and image messages are added to the list at once and marked as failed or
 * rejected if the server refuses them. A successful text send posts a ChatData event, which this
 * activity receives in update and answers by reloading the whole history. MyReceiver.isOpenChat is
 * true only while the screen is resumed.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.APPConstant;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ChatAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.jpush.MyReceiver;
import com.obravia.exmuseum.model.Author;
import com.obravia.exmuseum.model.Chat;
import com.obravia.exmuseum.model.ChatData;
import com.obravia.exmuseum.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseUploadImageTitleActivity<NewCommonToolBar> implements View.OnLayoutChangeListener{
	public static final String EXTRA_USER_NAME = "extra_user_name";
	public static final String EXTRA_USER_ID = "extra_user_id";
	@BindView(R.id.listview)  ListView listView;
	@BindView(R.id.etSpeak)  EditText etSpeak;
	@BindView(R.id.llRoot) LinearLayout llRoot;
	private ChatAdapter chatAdapter;
	private View headView;
	private String sessionId;
	/**
	 * Holds the last page received; it stays null until the first load succeeds, and the settings
	 * button does nothing until then.
	 */
	private ChatData chatData;
	/**
	 * The pending history request. A non-null value lets loadChat(false) skip an overlapping
	 * older-page request.
	 */
	private Call call;
	private String userId;
	/**
	 * The minimum rise of the root's bottom edge, in pixels, that makes onLayoutChange jump to the
	 * newest message; onCreate sets it to a third of the display height.
	 */
	private int keyHeight=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		userId= getIntent().getExtras().getString(EXTRA_USER_ID);
		getToolBar().setTitle(getIntent().getExtras().getString(EXTRA_USER_NAME)).setRightButtonRes(R.drawable.chat_settings).setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(chatData==null) return;
				Intent intent=new Intent(ChatActivity.this, ChatSettingActivity.class);
				intent.putExtra("extra_is_receive_message", chatData.isBlock_flag());
				intent.putExtra("EXTRA_USER_ID", userId);
				startActivity(intent);
			}
		});
		keyHeight= getWindowManager().getDefaultDisplay().getHeight()/3;
		llRoot.addOnLayoutChangeListener(this);
		chatAdapter = new ChatAdapter(this, new ArrayList<Chat>());
		listView.setAdapter(chatAdapter);
		showLoading();
		loadChat(true);
		headView = getLayoutInflater().inflate(R.layout.layout_loading_foot_view, null);
		EventBus.getDefault().register(this);
}
	/**
	 * When isupdate is true, history is reloaded from the newest messages and the list is cleared
	 * on success. When false, the request fetches the page before the oldest message shown,
	 * sending that message's id as "before", and is dropped if another request is still pending.
	 */
	private void loadChat(final boolean isupdate) {
		HashMap<String, String> params= new HashMap<String, String>();
		if(!isupdate){
			if(call!=null) return;
			if(chatAdapter.getCount()>0){
			params.put("before", chatAdapter.getDatas().get(0).getId());
			}
		}
		call = HttpDataHelper.autoRequsetGet(URLConfig.chatList(userId), params, ChatData.class, new HttpDataHelper.OnAutoRequestListener<ChatData>() {
			@Override
			public void onRequestSuccess(ChatData who, Response response) {
				if(listView.getHeaderViewsCount() > 0)listView.removeHeaderView(headView);
				if(isupdate){
					chatAdapter.clear();
				}
				hideLoading();
				chatData= who;
				if (who.getChat_history() != null && who.getChat_history().size() > 0) {
					// The page is reversed and inserted at index 0 so it sits above the messages
					// already shown. Selecting index size-1 (for example 19 for a 20-message page)
					// puts the last new message at the top, near where the reader was.
					Collections.reverse(who.getChat_history());
					chatAdapter.getDatas().addAll(0, who.getChat_history());
					chatAdapter.notifyDataSetChanged();
					listView.setSelection(who.getChat_history().size()-1);
					// An empty params map means a full reload or a previously empty list, so the
					// view jumps to the newest message.
					if(params.size()==0){
						scrollBottom();
					}
					// A page shorter than PAGE_SIZE means no older history is left, so the
					// top-scroll trigger is not re-armed; a full page re-arms it through
					// setLoadMore.
					if (who.getChat_history().size() < APPConstant.PAGE_SIZE) {
						call = null;
					} else setLoadMore();
				}
				call = null;
			}
			@Override
			public void onRequestFailure(Response response) {
				hideLoading();
				if(listView.getHeaderViewsCount() > 0)listView.removeHeaderView(headView);
				call = null;
				// A failed older-page load re-arms the trigger, so scrolling to the top again
				// retries it.
				if(!isupdate) setLoadMore();
			}
		});
	}
	/**
	 * Arms a one-shot trigger after 500 ms. When the first row is visible with its top at 0, the
	 * loading header is added, the listener is removed so it cannot fire again during the load,
	 * and loadChat(false) fetches older messages.
	 */
	private void setLoadMore() {
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (firstVisibleItem == 0) {
							View firstChild = listView.getChildAt(0);
							if (firstChild == null || firstChild.getTop() != 0) {
							} else {
								if(listView.getHeaderViewsCount() > 0);
								else listView.addHeaderView(headView);
								listView.setOnScrollListener(null);
								loadChat(false);
							}
						}
					}
				});
			}
		}, 500);
	}
	private void scrollBottom() {
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(chatAdapter.getCount() - 1);
			}
		});
	}
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		//old是改变前的左上右下坐标点值，没有old的是改变后的左上右下坐标点值
		if (oldBottom != 0 && bottom != 0 &&
				(oldBottom - bottom > keyHeight)) {
			scrollBottom();
		}
	}
	@Override
	public NewCommonToolBar bindToolbar() {
		return (NewCommonToolBar)getViewById(R.id.toolBar);
	}
	@OnClick(R.id.ivSend)
	void sendTextChat(){
		if(TextUtils.isEmpty(etSpeak.getText().toString())) return;
		// The message is shown immediately, with the current user as author and a local timestamp,
		// before the server answers.
		final Chat chat=new Chat();
		chat.setText( etSpeak.getText().toString());
		chat.setCreate_at(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		chat.setAuthor(new Author(MyApplication.getUserId_2()));
		chat.setContent_type(APPConstant.CONTENT_TYPE_TEXT);
		chatAdapter.getDatas().add(chat);
		chatAdapter.notifyDataSetChanged();
		HashMap<String, String> param=new HashMap<>();
		param.put("text", etSpeak.getText().toString());
		param.put("content_type", APPConstant.CONTENT_TYPE_TEXT);
		HttpDataHelper.requsetPost(URLConfig.addChat(userId), param, new HttpDataHelper.OnRequestListener() {
			@Override
			public void onRequestFinish(Response response) {
				// A refused send is flagged as failed, and if the server's description contains
				// the rejection phrase it is also flagged as rejected. A successful send posts an
				// empty ChatData, which reaches update and reloads the history.
				if(!response.isSuccessful()){
					chat.setSucceed(false);
					chatAdapter.notifyDataSetChanged();
					if(response.getDesc().contains("拒收你的私信")){
						chat.setRejection(true);
						chatAdapter.notifyDataSetChanged();
						scrollBottom();
					}else chatAdapter.notifyDataSetChanged();
				}else EventBus.getDefault().post(new ChatData());

			}
		});
		etSpeak.setText("");
		scrollBottom();
	}
	@OnClick(R.id.ivUploadImage)
	void sendImageChat() {
		uploadImageNoCrop(new OnUploadFinish() {
			@Override
			public void onUpload(boolean isSuccess, String url, File file) {
				// If the upload fails, nothing is added. Otherwise the local file is displayed,
				// while the uploaded URL is what gets posted.
				if(!isSuccess) return;
				final Chat chat=new Chat();
				chat.setText(etSpeak.getText().toString());
				chat.setCreate_at(DateUtils.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
				chat.setLocalImage(Uri.fromFile(file));
				chat.setContent_type(APPConstant.CONTENT_TYPE_IMAGE);
				chat.setAuthor(new Author(MyApplication.getUserId_2()));
				chatAdapter.getDatas().add(chat);
				chatAdapter.notifyDataSetChanged();
				showLoading();
				HashMap<String, String> param=new HashMap<>();
				param.put("img_url", url);
				param.put("content_type", APPConstant.CONTENT_TYPE_IMAGE);
				HttpDataHelper.requsetPost(URLConfig.addChat(userId), param, new HttpDataHelper.OnRequestListener() {
					@Override
					public void onRequestFinish(Response response) {
						hideLoading();

						if(!response.isSuccessful()){
							chat.setSucceed(false);
							if(response.getDesc().contains("拒收你的私信")){
								chat.setRejection(true);
								chatAdapter.notifyDataSetChanged();
								scrollBottom();
							}else chatAdapter.notifyDataSetChanged();
						}
					}
				});
				scrollBottom();
			}
		});
	}
	@Subscribe
	public void update(ChatData chat){
		loadChat(true);
	}
	@Override
	protected void onDestroy() {
		if(llRoot!=null)llRoot.removeOnLayoutChangeListener(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyReceiver.isOpenChat =true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MyReceiver.isOpenChat =false;
	}
}
