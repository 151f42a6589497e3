/*
 * Shows a paged list of a user's fans, with the user id and nickname taken from the intent. The
 * adapter starts empty and loadData is the single entry point for both the first and later pages.
 * The field call means "a request is in flight": while it is non-null new loads are refused, and
 * callbacks check it to drop stale results. update (via EventBus) and onDestroy cancel any pending
 * request; update also restarts from the first page.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.FanAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.Focus;
import com.obravia.exmuseum.model.FocusDate;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FansActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.listview)
    LoadMoreListView listview;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    private FanAdapter adapter;
    private String userId;
    private Call call;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        userId = getIntent().getStringExtra("extra_user_id");
        nickname = getIntent().getStringExtra("extra_nickname");
        // Compares with the current user's id to choose between the own-fans title and the
        // nickname-based title.
        if (userId.equals(MyApplication.getUserId_2())) {
            getToolBar().setTitle("我的粉丝");
        } else {
            getToolBar().setTitle(nickname + "的粉丝");
        }
        adapter = new FanAdapter(this, new ArrayList<Focus>());
        listview.setAdapter(adapter);
        loadData();
        listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // The empty image shows whenever the adapter has no items.
        listview.setEmptyView(ivEmpty);
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        // Only one request at a time; repeated load-more triggers are ignored until the current
        // call clears.
        if (call != null) return;
        listview.showFootViewLoading();
        HashMap<String, String> param = new HashMap<>();
        // When items exist, the last fan's id is sent as the "before" cursor. An empty adapter
        // sends no cursor and gets the first page.
        if (adapter.getCount() > 0) {
            param.put("before", adapter.getDatas().get(adapter.getCount() - 1).getId());
        }
        // The array lets the callbacks see this request's own Call. If update cancels request A
        // and starts B, a late callback from A sees call == B, not A, and returns without touching
        // the list.
        final Call[] self = new Call[1];
        call = self[0] = HttpDataHelper.autoRequsetGet(URLConfig.fanList(userId), param, FocusDate.class, new HttpDataHelper.OnAutoRequestListener<FocusDate>() {
            @Override
            public void onRequestSuccess(FocusDate data, Response response) {
                if (call != self[0]) return;
                if (data.getFans_list().size() > 0) {
                    adapter.addData(data.getFans_list());
                    listview.showFootViewLoading();
                } else {
                    listview.showFootViewNoData();
                }
                // Clearing call here lets the next load-more go ahead.
                call = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                if (call != self[0]) return;
                // Any failure is shown as end of list in the footer and unblocks later loads.
                listview.showFootViewNoData();
                call = null;
            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels a pending request and clears call, so its callbacks are ignored after the screen
        // is gone.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Any Focus event clears the list and requests the first page again. A request already pending
     * is cancelled, and its result is ignored.
     */
    @Subscribe
    public void update(Focus focus) {
        if (call != null) {
            call.cancel();
            call = null;
        }
        // With the data emptied, loadData sends no "before" cursor and fetches the first page.
        adapter.getDatas().clear();
        loadData();
    }


}
