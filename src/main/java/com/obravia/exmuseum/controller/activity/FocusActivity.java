/*
 * Shows a paged list of the accounts a given user follows, appending one page at a time from the
 * server. onCreate reads the user id and nickname from the intent, sets the title, wires the list
 * and starts the first load. The list's load-more callback and the Focus event handler both go
 * through loadData. The call field tracks the one pending request, and requestSeq lets callbacks
 * of a replaced or destroyed request be ignored. The activity registers with the default EventBus
 * in onCreate and unregisters in onDestroy.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.FocusAdapter;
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

public class FocusActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.listview)
    LoadMoreListView listview;
    @BindView(R.id.ivEmpty)
    View ivEmpty;

    private String userId;
    private String nickname;
    private FocusAdapter adapter;

    /**
     * Non-null while a page request is pending, so loadData refuses to start another; both
     * callbacks reset it to null.
     */
    private Call call;
    /**
     * Raised for each new request and in onDestroy; a callback applies its result only if the
     * number it captured is still current. Example: update cancels request 1 and starts request 2
     * (requestSeq = 2); a late callback from request 1 sees 1 != 2 and returns without touching
     * the adapter or call.
     */
    private int requestSeq;

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        userId = getIntent().getStringExtra("extra_user_id");
        nickname = getIntent().getStringExtra("extra_nickname");
        // Compares with the signed-in user's id to choose between the own-list title and the
        // nickname-based title.
        if (userId.equals(MyApplication.getUserId_2())) {
            getToolBar().setTitle("我的关注");
        } else {
            getToolBar().setTitle(nickname + "的关注");
        }
        adapter = new FocusAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
        listview.setEmptyView(ivEmpty);
        loadData();
        listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        if (call != null)
            return;
        listview.showFootViewLoading();
        HashMap<String, String> params = new HashMap<>();
        // The "before" cursor is the id of the last loaded item, so each page continues after what
        // is shown; the first load, or a load after update empties the list, sends no cursor.
        if (adapter.getCount() > 0) {
            params.put("before", adapter.getDatas().get(adapter.getCount() - 1).getId());
        }
        final int seq = ++requestSeq;
        call = HttpDataHelper.autoRequsetGet(URLConfig.foucsList(userId), params, FocusDate.class, new HttpDataHelper.OnAutoRequestListener<FocusDate>() {
            @Override
            public void onRequestSuccess(FocusDate response, Response responseData) {
                if (seq != requestSeq)
                    return;
                // An empty page ends paging by switching the footer to its no-data state; a
                // non-empty page keeps the loading footer for the next scroll.
                if (response.getFollow_list().size() > 0) {
                    adapter.addData(response.getFollow_list());
                    listview.showFootViewLoading();
                } else {
                    listview.showFootViewNoData();
                }
                // Cleared once the result is applied, which lets the next loadData through.
                call = null;
            }

            @Override
            public void onRequestFailure(Response responseData) {
                if (seq != requestSeq)
                    return;
                listview.showFootViewNoData();
                call = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Raising the sequence turns any callback that still arrives after destruction into a
        // no-op.
        requestSeq++;
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * Any posted Focus event reloads from scratch: the pending request is cancelled, the adapter
     * emptied, and the first page loaded without a cursor.
     */
    @Subscribe
    public void update(Focus focus) {
        if (call != null) {
            call.cancel();
            call = null;
        }
        adapter.getDatas().clear();
        adapter.notifyDataSetChanged();
        loadData();
    }
}
