/*
 * Shows the signed-in user's feed of dynamics from followed accounts as a cursor-paged list, and
 * tells the server these messages were seen when the screen opens. onCreate sets up the adapter,
 * loads the first page, hooks load-more to the same loader and sends the clear request. When that
 * request finishes, an EventPage(2) is posted on the default EventBus. The call field keeps a
 * second page request from starting while one is pending.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.FocusDynamicAdapter;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.FocusDate;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class FocusDynamicActivity extends ToolbarActivity<NewCommonToolBar> {

    @BindView(R.id.listview)
    LoadMoreListView listview;

    private FocusDynamicAdapter adapter;
    /**
     * Non-null while a page request is pending; both callbacks reset it.
     */
    private Call call;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @Override
    public NewCommonToolBar bindToolbar() {
        return (NewCommonToolBar) getViewById(R.id.toolBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);
        getToolBar().setTitle("关注动态");
        adapter = new FocusDynamicAdapter(this, new ArrayList<>());
        listview.setAdapter(adapter);
        loadData();
        listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        clearMessage();
        listview.setEmptyView(ivEmpty);
    }

    /**
     * Sends a PUT with no body to the user's follow-dynamics URL; the listener has no success
     * check, so the event is posted whenever the request finishes.
     */
    private void clearMessage() {
        HttpDataHelper.requsetPutRaw(URLConfig.followDynamicsList(MyApplication.getUserId_2()), null, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response responseData) {
                EventBus.getDefault().post(new EventPage(2));
            }
        });
    }

    private void loadData() {
        if (call != null)
            return;
        listview.showFootViewLoading();
        HashMap<String, String> params = new HashMap<>();
        if (adapter.getCount() > 0) {
            // Cursor is the id of the last item shown, so the server returns the page after it; no
            // cursor on the first load.
            params.put("before", adapter.getDatas().get(adapter.getCount() - 1).getId());
        }
        call = HttpDataHelper.autoRequsetGet(URLConfig.focusList(MyApplication.getUserId_2()), params, FocusDate.class, new HttpDataHelper.OnAutoRequestListener<FocusDate>() {
            @Override
            public void onRequestSuccess(FocusDate response, Response responseData) {
                // An empty dynamics list ends paging by showing the no-data footer.
                if (response.getDynamics().size() > 0) {
                    adapter.addData(response.getDynamics());
                    listview.showFootViewLoading();
                } else {
                    listview.showFootViewNoData();
                }
                call = null;
            }

            @Override
            public void onRequestFailure(Response responseData) {
                // Clearing call after a failure lets a later load-more retry the same cursor.
                listview.showFootViewNoData();
                call = null;
            }
        });
    }
}
