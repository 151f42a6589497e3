/*
 * Shows one tag's content list, either question topics or archives, chosen by the
 * "extra_tag_is_qa" intent boolean, which defaults to true when absent. onCreate reads the extras
 * that open() writes, finishes at once when the tag id is empty, then builds only the adapter for
 * its mode and starts that mode's first-page request. A first page that has rows installs a
 * load-more listener, and each later page sends the adapter's last id as "before". EventArchive
 * and EventQa events clear the matching adapter and reload page one. The activity is registered on
 * the default EventBus in onCreate and unregistered in onDestroy.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.ArchiveRecyclerAdapter;
import com.obravia.exmuseum.controller.adapter.HomeQuestionAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.TagArchiveResult;
import com.obravia.exmuseum.model.event.EventArchive;
import com.obravia.exmuseum.model.event.EventQa;
import com.obravia.exmuseum.model.result.QaTagQuestionResult;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Only one of questionAdapter and archiveAdapter is created per instance, picked by isQaTag, so
 * the loaders and event handlers must check the same flag before touching an adapter.
 */
public class TagContentListActivity extends BaseActivity{
    private String tagId;
    private String name;
    private int cnt;
    private boolean isQaTag;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTagName)
    TextView tvTagName;
    @BindView(R.id.tvQuestionNum)
    TextView tvQuestionNum;
    @BindView(R.id.titleParent)
    ViewGroup titleParent;
    private HomeQuestionAdapter questionAdapter;
    private ArchiveRecyclerAdapter archiveAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qatag_list);
        setStatusBar(true);
        // Registration happens before the empty-tag check, so an early finish still reaches
        // onDestroy, where the unregister balances it.
        EventBus.getDefault().register(this);
        tagId = getIntent().getStringExtra("extra_tag");
        name = getIntent().getStringExtra("extra_tag_name");
        cnt = getIntent().getIntExtra("extra_tag_cnt",0);
        // Callers that omit this extra get question mode.
        isQaTag = getIntent().getBooleanExtra("extra_tag_is_qa",true);
        if (TextUtils.isEmpty(tagId)){
            finish();
            return;
        }
        tvTagName.setText("# "+name);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        if (isQaTag) {
            questionAdapter = new HomeQuestionAdapter(this, new ArrayList<>());
            recyclerView.setAdapter(questionAdapter);
            loadQuestion();
        }else {
            // Archive mode lets the title area size to its content and adds a zero-width header
            // Space, w_10 tall, so the first archive row starts below a gap.
            titleParent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            Space space = new Space(getApplicationContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0,getResources().getDimensionPixelOffset(R.dimen.w_10));
            space.setLayoutParams(layoutParams);
            recyclerView.addHeaderView(space);
            archiveAdapter = new ArchiveRecyclerAdapter(this,new ArrayList<>());
            recyclerView.setAdapter(archiveAdapter);
            loadArchive();
        }
        // The loading footer shows in both modes until a success or failure callback replaces it
        // with the no-data footer.
        recyclerView.showFootViewLoading();
    }

    private void loadArchive(){
        HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(tagId), null, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {
            @Override
            public void onRequestSuccess(TagArchiveResult result, Response response) {
                // A null result, a null list or an empty list all take the same path as a network
                // failure: a no-data footer and a hidden list.
                if (result!=null&&result.getArchives()!=null&&result.getArchives().size()>0){
                    recyclerView.setVisibility(View.VISIBLE);
                    // addData is followed by a full notifyDataSetChanged; the event handlers clear
                    // the list first, because this first-page load adds rows rather than replacing
                    // them.
                    archiveAdapter.addData(result.getArchives());
                    archiveAdapter.notifyDataSetChanged();
                    // The load-more listener is set only after a non-empty first page, so a tag
                    // with no archives never asks for more, and every successful reload sets it
                    // again.
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreArchive();
                        }
                    });
                }else {
                    recyclerView.showFootViewNoData();
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                recyclerView.showFootViewNoData();
                recyclerView.setVisibility(View.GONE);
            }
        });
    }
    private void loadQuestion() {

        // Mirrors loadArchive for question topics: the same empty and failure handling, and the
        // same load-more wiring once the first page has rows.
        HttpDataHelper.autoRequsetGet(URLConfig.qaTagQuestionList(tagId), null, QaTagQuestionResult.class, new HttpDataHelper.OnAutoRequestListener<QaTagQuestionResult>() {

            @Override
            public void onRequestFailure(Response response) {
                recyclerView.showFootViewNoData();
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onRequestSuccess(QaTagQuestionResult result, Response response) {
                if (result!=null&&result.getTopics()!=null&&result.getTopics().size()>0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    questionAdapter.addData(result.getTopics());
                    questionAdapter.notifyDataSetChanged();
                    recyclerView.setOnLoadMoreListener(new RecyclerView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadMoreQuestion();
                        }
                    });
                }else{
                    recyclerView.showFootViewNoData();
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMoreQuestion() {
        HashMap<String, String> params = new HashMap<>();
        // The adapter's last id is the paging cursor, so the request depends on the rows already
        // loaded; with two rows shown it sends the second row's id as "before".
        params.put("before", questionAdapter.getLastId());
        HttpDataHelper.autoRequsetGet(URLConfig.qaTagQuestionList(tagId), params, QaTagQuestionResult.class, new HttpDataHelper.OnAutoRequestListener<QaTagQuestionResult>() {

            @Override
            public void onRequestFailure(Response response) {
                // A failed later page only switches the footer to no-data, and the rows already
                // shown stay visible, unlike a first-page failure, which hides the list.
                recyclerView.showFootViewNoData();
            }

            @Override
            public void onRequestSuccess(QaTagQuestionResult result, Response response) {
                if (result!=null&&result.getTopics()!=null&&result.getTopics().size()>0) {
                    questionAdapter.addData(result.getTopics());
                    questionAdapter.notifyDataSetChanged();
                }else{
                    // An empty later page means paging has ended; the footer says so, and nothing
                    // is added.
                    recyclerView.showFootViewNoData();
                }
            }
        });
    }
    private void loadMoreArchive(){
        HashMap<String, String> params = new HashMap<>();
        // Archive paging uses the same cursor rule as questions: the last loaded archive's id goes
        // into "before".
        params.put("before", archiveAdapter.getLastId());
        HttpDataHelper.autoRequsetGet(URLConfig.lableArchive(tagId), params, TagArchiveResult.class, new HttpDataHelper.OnAutoRequestListener<TagArchiveResult>() {
            @Override
            public void onRequestSuccess(TagArchiveResult result, Response response) {
                if (result!=null&&result.getArchives()!=null&&result.getArchives().size()>0) {
                    archiveAdapter.addData(result.getArchives());
                    archiveAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.showFootViewNoData();
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                recyclerView.showFootViewNoData();
            }
        });
    }

    @Override
    @OnClick(R.id.ivBack)
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    /**
     * Names titleParent as the view BaseActivity treats as the status-bar area, which pairs with
     * isAddStatusBarHeight returning true.
     */
    @Override
    public int getStatebarId() {
        return R.id.titleParent;
    }

    /**
     * The extra keys written here must match the ones onCreate reads; cntQuestion is stored under
     * "extra_tag_cnt".
     */
    public static final void open(Context context,String tagId, String tagName,int cntQuestion,boolean isQaTag){
        Intent intent = new Intent(context,TagContentListActivity.class);
        intent.putExtra("extra_tag",tagId);
        intent.putExtra("extra_tag_name",tagName);
        intent.putExtra("extra_tag_cnt",cntQuestion);
        intent.putExtra("extra_tag_is_qa",isQaTag);
        context.startActivity(intent);
    }

    /**
     * Acts only in archive mode. Clearing and notifying first empties the screen at once, and the
     * reload then rebuilds the list from page one.
     */
    @Subscribe
    public void updateEvent(EventArchive eventArchive){
        if(!isQaTag) {
            archiveAdapter.getDatas().clear();
            archiveAdapter.notifyDataSetChanged();
            loadArchive();
        }
    }
    /**
     * The question-mode counterpart of the archive handler: the list is cleared before
     * loadQuestion so the first page is not added after the old rows.
     */
    @Subscribe
    public void updateEvent(EventQa o) {
        if (isQaTag) {
            questionAdapter.getDatas().clear();
            questionAdapter.notifyDataSetChanged();
            loadQuestion();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so a destroyed activity stops receiving
        // EventArchive and EventQa posts.
        EventBus.getDefault().unregister(this);
    }
}
