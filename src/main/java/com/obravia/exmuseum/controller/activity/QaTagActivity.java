/*
 * Lets the user pick up to three question tags from a list fetched from the server. Ids passed in
 * the "extra_tag" string-array extra arrive preselected. initData sets up the adapter and the
 * selection rule, and loadData fetches the labels and marks the preselected ones. updateSelect
 * rebuilds selectTag from the adapter after every change. Submit closes the screen and posts the
 * selection as an EventQaTag on EventBus, while cancel only closes it.
 */
package com.obravia.exmuseum.controller.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.CommonRecyclerAdapter;
import com.obravia.exmuseum.controller.adapter.QaTagAdapter;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.data.QaTag;
import com.obravia.exmuseum.model.event.EventQaTag;
import com.obravia.exmuseum.model.result.QaTagResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QaTagActivity extends BaseActivity {


    private QaTagAdapter qaTagAdapter;
    private ArrayList<QaTag> datas = new ArrayList<>();
    /**
     * Derived state. It is rebuilt from the adapter's items by updateSelect rather than edited
     * toggle by toggle.
     */
    private ArrayList<QaTag> selectTag = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_qa);
        // Read before loadData because the response handler compares the fetched label ids against
        // these.
        extraQaTagIds=getIntent().getStringArrayExtra("extra_tag");
        initData();
        loadData();
    }

    /**
     * Null when the launching Intent carries no "extra_tag" extra, which the response handler
     * checks for.
     */
    private String[] extraQaTagIds;


    private void initData() {
        qaTagAdapter = new QaTagAdapter(getApplicationContext(), datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setAdapter(qaTagAdapter);
        qaTagAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<QaTag>() {
            @Override
            public void onItemClick(QaTag data, int position) {
                // Deselecting is always allowed. Selecting is refused while three are already
                // chosen. With three selected, tapping a selected tag drops the count to two, but
                // tapping an unselected one only shows the toast.
                if (!data.isSelect() && selectTag.size() >= 3) {
                    ToastUtils.show(getApplicationContext(), "最多只能选择3个标签");
                    return;
                }
                data.setSelect(!data.isSelect());
                qaTagAdapter.notifyDataSetChanged();
                updateSelect();
            }
        });
    }

    /**
     * Scans every adapter item, so the selection also picks up tags preselected in loadData, not
     * just ones toggled by taps.
     */
    private void updateSelect() {
        selectTag.clear();
        for (QaTag tag : qaTagAdapter.getDatas()) {
            if (tag.isSelect()) {
                selectTag.add(tag);
            }
        }
    }

    private void loadData() {

        recyclerView.showFootViewLoading();
        HttpDataHelper.autoRequsetGet(URLConfig.TOPIC_LABELS, null, QaTagResult.class, new HttpDataHelper.OnAutoRequestListener<QaTagResult>() {
            @Override
            public void onRequestSuccess(QaTagResult result, Response response) {
                if (result != null && result.getLabels() != null) {
                    // Marks each fetched label whose id equals any passed id. Passed ids with no
                    // matching label are ignored.
                    if(extraQaTagIds!=null&&extraQaTagIds.length>0){
                        for (String id:extraQaTagIds){
                            for (QaTag qaTag:result.getLabels()){
                                if(id.equals(qaTag.getId())){
                                    qaTag.setSelect(true);
                                }
                            }
                        }
                    }
                    // Selection flags are set before the labels are added, so they are already
                    // marked when first drawn, and updateSelect then counts them toward the limit.
                    qaTagAdapter.addData(result.getLabels());
                    qaTagAdapter.notifyDataSetChanged();
                    updateSelect();
                }
                // The loading footer is hidden on success and on failure. A null result or null
                // label list leaves the list empty.
                recyclerView.hidFootViewNoData();
            }

            @Override
            public void onRequestFailure(Response response) {
                recyclerView.hidFootViewNoData();
            }
        });

    }


    /**
     * Bound to the cancel button, so cancelling just closes the screen without posting any
     * selection.
     */
    @OnClick(R.id.tvCancel)
    @Override
    public void finish() {

        super.finish();
    }

    @OnClick(R.id.tvSubmit)
    void submit() {
        // Posts the selectTag list instance itself, after finish has been requested; the post
        // still runs because finish does not stop this method.
        finish();
        EventBus.getDefault().post(new EventQaTag(selectTag));
    }
}
