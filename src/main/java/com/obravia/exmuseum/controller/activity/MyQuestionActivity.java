/*
 * Shows one user's answers and questions as two tabs over a single load-more list. The user id
 * comes from the launching intent, or from the application when none is given, and the first page
 * of both lists is requested as soon as the screen opens. Each tab has its own adapter and its own
 * pending-request field; curAdapter records which tab is visible, and the list's load-more
 * callback uses it to page only that tab. Later pages are requested with the id of the last row
 * already held, and each response is appended after the existing rows.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.MyAnswerAdatper;
import com.obravia.exmuseum.controller.adapter.MyAskAdatper;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.MyQuestion;
import com.obravia.exmuseum.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MyQuestionActivity extends ToolbarActivity<NewCommonToolBar> {
    @BindView(R.id.llAnswer)
    LinearLayout llAnswer;
    @BindView(R.id.llQuestion)
    LinearLayout llQuestion;
    @BindView(R.id.listview)
    LoadMoreListView listview;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    private MyAskAdatper myAskAdatper;
    private MyAnswerAdatper myAnswerAdatper;
    /**
     * Always one of the two adapters, compared by identity to decide which list a load-more should
     * extend.
     */
    private Adapter curAdapter;
    /**
     * call tracks the pending answers request and askCall the pending questions request; each is
     * non-null only while its request runs.
     */
    private Call call;
    private Call askCall;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question);
        userId = getIntent().getStringExtra("extra_id");
        // An absent or empty extra means the screen shows the current user's own data, and that
        // choice also picks the title.
        if (TextUtils.isEmpty(userId)) {
            userId = MyApplication.getUserId_2();
            getToolBar().setTitle("我的问答");
        } else {
            getToolBar().setTitle("问答");
        }
        // The answers tab is the default, so its adapter is attached first and marked current.
        myAnswerAdatper = new MyAnswerAdatper(this, new ArrayList());
        listview.setAdapter(myAnswerAdatper);
        curAdapter = myAnswerAdatper;

        myAskAdatper = new MyAskAdatper(this, new ArrayList());
        // Both first pages are requested up front, not only the visible one.
        loadAnswer();
        loadAsk();
        listview.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (curAdapter == myAnswerAdatper) {
                    loadAnswer();
                } else {
                    loadAsk();
                }
            }
        });
        // The empty image stands in for the list whenever the attached adapter has no rows.
        listview.setEmptyView(ivEmpty);
    }

    private void loadAnswer() {
        // A load-more that arrives while a page is still pending is dropped here; both callbacks
        // clear the field, so the next scroll can request again.
        if (call != null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The first page is sent without a cursor; later pages pass the id of the last held row,
        // e.g. with 20 rows the id at index 19.
        if (myAnswerAdatper.getCount() > 0) {
            params.put("before", (myAnswerAdatper.getDatas().get(myAnswerAdatper.getCount() - 1)).getId());
        }
        call = HttpDataHelper.autoRequsetGet(URLConfig.myAnswer(userId), params, MyQuestion.class, new HttpDataHelper.OnAutoRequestListener<MyQuestion>() {
            @Override
            public void onRequestSuccess(MyQuestion object, Response response) {
                // A non-empty page keeps the loading footer for more; a null or empty page, like a
                // failure below, switches the footer to no-data.
                if (object.getAnswer_list() != null && object.getAnswer_list().size() > 0) {
                    myAnswerAdatper.addData(object.getAnswer_list());
                    listview.showFootViewLoading();
                } else {
                    listview.showFootViewNoData();
                }
                call = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                listview.showFootViewNoData();
                call = null;
            }
        });
    }

    private void loadAsk() {
        if (askCall != null) {
            return;
        }
        // Unlike loadAnswer, the loading footer is shown before the request starts.
        listview.showFootViewLoading();
        HashMap<String, String> params = new HashMap<>();
        if (myAskAdatper.getCount() > 0) {
            params.put("before", (myAskAdatper.getDatas().get(myAskAdatper.getCount() - 1)).getId());
        }
        askCall = HttpDataHelper.autoRequsetGet(URLConfig.myAsk(userId), params, MyQuestion.class, new HttpDataHelper.OnAutoRequestListener<MyQuestion>() {
            @Override
            public void onRequestSuccess(MyQuestion object, Response response) {
                if (object.getAsk_list() != null && object.getAsk_list().size() > 0) {
                    myAskAdatper.addData(object.getAsk_list());
                    listview.showFootViewLoading();
                } else {
                    listview.showFootViewNoData();
                }
                askCall = null;
            }

            @Override
            public void onRequestFailure(Response response) {
                listview.showFootViewNoData();
                askCall = null;
            }
        });
    }

    @Override
    public NewCommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick(R.id.llAnswer)
    void openAnswer() {
        // Each tab header must hold its TextView at child 0 and its indicator at child 1, or the
        // cast and visibility changes hit the wrong view.
        curAdapter = myAnswerAdatper;
        ((TextView) llAnswer.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
        llAnswer.getChildAt(1).setVisibility(View.VISIBLE);
        ((TextView) llQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
        llQuestion.getChildAt(1).setVisibility(View.GONE);
        listview.setAdapter(myAnswerAdatper);
    }

    @OnClick(R.id.llQuestion)
    void openQuestion() {
        curAdapter = myAskAdatper;

        ((TextView) llAnswer.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.ther_text));
        llAnswer.getChildAt(1).setVisibility(View.GONE);
        ((TextView) llQuestion.getChildAt(0)).setTextColor(MyApplication.getInstance().getSkinColor(R.color.main_text));
        llQuestion.getChildAt(1).setVisibility(View.VISIBLE);
        listview.setAdapter(myAskAdatper);
    }
}
