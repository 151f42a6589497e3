/*
 * Lets the user report content or another user by choosing one of six reason rows or typing a
 * free-text cause, then posts the report and closes on success. The intent extras set by the
 * caller decide which report URL is used, either through open or through the other EXTRA keys. Row
 * selection and the free-text field share state. Tapping a row clears the text and marks that row,
 * while typing non-empty text hides every mark. On submit, reported builds a type/content map from
 * whichever input is in use and sends it as a raw POST.
 */
package com.obravia.exmuseum.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.toolbar.CommonToolBar;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportedActivity extends ToolbarActivity<CommonToolBar> {
    @BindView(R.id.llSex)
    LinearLayout llSex;
    @BindView(R.id.llAbuse)
    LinearLayout llAbuse;
    @BindView(R.id.llCopy)
    LinearLayout llCopy;
    @BindView(R.id.llRumour)
    LinearLayout llRumour;
    @BindView(R.id.llMarketing)
    LinearLayout llMarketing;
    @BindView(R.id.llPrivacy)
    LinearLayout llPrivacy;
    @BindView(R.id.etCause)
    EditText etCause;
    @BindView(R.id.btnReported)
    Button btnReported;

    /**
     * Holds the six reason rows in layout order, so selectLinearLayout can show the mark on one
     * row and hide it on the rest.
     */
    private ArrayList<LinearLayout> llList;
    /**
     * Holds the id of the last tapped reason row. It starts at llSex, so a report sent without any
     * tap uses that row's label. It is read only when etCause is empty.
     */
    private int curtype = R.id.llSex;
    private String fileId;
    private String questionId;
    private String reportedUesrId;
    private String goodId;
    /**
     * reportType and reportId are set only by open. When reportId is present it outranks every
     * other extra in reported.
     */
    private String reportType;
    private String reportId;

    public static final String EXTRA_ARTICLE_ID = "extra_article_id";
    public static final String EXTRA_QUESTION_ID = "extra_question_id";
    public static final String EXTRA_REPORTED_UESR_ID = "extra_reported_uesr_id";
    public static final String EXTRA_OLD_GOOD_ID = "extra_old_good_id";
    public static final String EXTRA_REPORT_TYPE = "extra_report_type";
    public static final String EXTRA_REPORT_ID = "extra_report_id";

    /**
     * 新版入口：type 为举报对象类型（"0" 动态/音频，"3" 用户），id 为对象 id。没有当前页面时不打开。
     */
    public static void open(String type, String id) {
        Activity activity = MyApplication.getInstance().getCurActivity();
        if (activity == null) return;
        // The intent is started from the current activity rather than the application context, so
        // no new-task flag is needed.
        Intent intent = new Intent(activity, ReportedActivity.class);
        intent.putExtra(EXTRA_REPORT_TYPE, type);
        intent.putExtra(EXTRA_REPORT_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reported);
        getToolBar().setTitle("举报");
        getToolBar().setShowRightVisibility(View.GONE);
        // An extra the caller did not set reads as null; reported treats null and empty alike
        // through TextUtils.isEmpty.
        fileId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        questionId = getIntent().getStringExtra(EXTRA_QUESTION_ID);
        goodId = getIntent().getStringExtra(EXTRA_OLD_GOOD_ID);
        reportedUesrId = getIntent().getStringExtra(EXTRA_REPORTED_UESR_ID);
        reportType = getIntent().getStringExtra(EXTRA_REPORT_TYPE);
        reportId = getIntent().getStringExtra(EXTRA_REPORT_ID);
        llList = new ArrayList<>();
        llList.add(llSex);
        llList.add(llAbuse);
        llList.add(llCopy);
        llList.add(llRumour);
        llList.add(llMarketing);
        llList.add(llPrivacy);
        // llSex starts marked to match the default value of curtype.
        selectLinearLayout(llSex);
        etCause.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typed text hides all marks so that only the free-text cause appears in use;
                // curtype is left unchanged.
                if (!TextUtils.isEmpty(etCause.getText().toString())) {
                    selectLinearLayout(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public CommonToolBar bindToolbar() {
        return getViewById(R.id.toolBar);
    }

    @OnClick({R.id.llSex, R.id.llAbuse, R.id.llCopy, R.id.llRumour, R.id.llMarketing, R.id.llPrivacy})
    public void onClick(View view) {
        // Clearing the text fires the watcher, but with empty text it does nothing, so the mark
        // set next stays visible.
        etCause.setText("");
        curtype = view.getId();
        selectLinearLayout(view);
    }

    /**
     * Shows child 1 of the row that equals v and hides child 1 on every other row. Passing null,
     * as the text watcher does, hides all marks. Each row needs at least two children.
     */
    public void selectLinearLayout(View v) {
        for (LinearLayout ll : llList) {
            if (v == ll) {
                ll.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                ll.getChildAt(1).setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btnReported)
    void reported() {
        String url = "";
        HashMap<String, String> map = new HashMap<>();
        // Non-empty free text wins over the selected row: type becomes the fixed other-reason
        // label and content becomes the text. Otherwise content is empty and type is the label of
        // the row whose id equals curtype. For example, after a tap on llCopy, type is the text of
        // llCopy's first child.
        if (!TextUtils.isEmpty(etCause.getText().toString())) {
            map.put("type", "其他原因");
            map.put("content", etCause.getText().toString());

        } else {
            map.put("content", "");
            switch (curtype) {
                case R.id.llSex:
                    map.put("type", getLLString(llSex));
                    break;
                case R.id.llAbuse:
                    map.put("type", getLLString(llAbuse));
                    break;
                case R.id.llCopy:
                    map.put("type", getLLString(llCopy));
                    break;
                case R.id.llRumour:
                    map.put("type", getLLString(llRumour));
                    break;
                case R.id.llMarketing:
                    map.put("type", getLLString(llMarketing));
                    break;
                case R.id.llPrivacy:
                    map.put("type", getLLString(llPrivacy));
                    break;

            }
        }
        // A toast asks for report content when both type and content are empty.
        if (TextUtils.isEmpty(map.get("content")) && TextUtils.isEmpty(map.get("type"))) {
            ToastUtils.show(MyApplication.getInstance(), "请输入举报内容");
        }

        // The target is chosen in this priority: reportId, then fileId, reportedUesrId,
        // questionId, and goodId last. For example, open("3", id) sets only the type and id, so
        // URLConfig.report is used. With no extras set, reportOldGood receives goodId, which is
        // then null.
        if (!TextUtils.isEmpty(reportId)) {
            url = URLConfig.report(reportType, reportId);
        } else if (!TextUtils.isEmpty(fileId)) {
            url = URLConfig.reportArticle(fileId);
        } else if (!TextUtils.isEmpty(reportedUesrId)) {
            url = URLConfig.reportChat(reportedUesrId);
        } else if (!TextUtils.isEmpty(questionId)) {
            url = URLConfig.reportQuestion(questionId);
        }else {
            url= URLConfig.reportOldGood(goodId);
        }

        showLoading();
        // The loading indicator stays up until the request finishes. The server's description is
        // shown in both cases, and the screen closes only on success, so the user can retry after
        // a failure.
        HttpDataHelper.requsetRawPost(url, map, new HttpDataHelper.OnRequestListener() {
            @Override
            public void onRequestFinish(Response response) {
                hideLoading();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                if (response.isSuccessful()) {
                    finish();
                }
            }
        });
    }

    /**
     * Reads a row's label from its first child, which must be a TextView or the cast throws.
     */
    private String getLLString(LinearLayout ll) {
        return ((TextView) ll.getChildAt(0)).getText().toString();
    }
}
