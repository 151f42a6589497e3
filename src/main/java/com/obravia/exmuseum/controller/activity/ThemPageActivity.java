/*
 * Shows one user's profile page, taking the user id from the "extra_user_id" extra. A
 * ThemUserInfoController view is the list header, and a single request fills both that header and
 * the rows below it. The result becomes a flat list of a title row plus at most three items for
 * stories, then the same for Q&A. The status-bar hooks read views inside the controller's header.
 */
package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.adapter.UserInfoAdapter;
import com.obravia.exmuseum.controller.bindview.ThemUserInfoController;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.data.UserInfoTitleData;
import com.obravia.exmuseum.model.result.UserDataResult;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ThemPageActivity extends BaseActivity {
    public static final String EXTRA_USER_ID = "extra_user_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private UserInfoAdapter userInfoAdapter;
    private String userId;
    private ThemUserInfoController userInfoController;
    /**
     * Uses rtTopContent inside the header controller's view as the status-bar area, so it relies
     * on userInfoController already existing.
     */
    @Override
    public ViewGroup getStatebarView() {
        return userInfoController.getView().findViewById(R.id.rtTopContent);
    }

    /**
     * Copies rtTopContent's layout height onto rlTop so the title bar matches the top content's
     * height, then asks for a new layout.
     */
    @Override
    public void onUpdateStatusHeight() {
        View rtContent = userInfoController.getView().findViewById(R.id.rtTopContent);
        View titleBar = userInfoController.getView().findViewById(R.id.rlTop);
        ViewGroup.LayoutParams layoutParams = titleBar.getLayoutParams();
        layoutParams.height = rtContent.getLayoutParams().height;
        titleBar.requestLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller is created before setContentView, so its view is ready before the header
        // is added and before any other step here.
        userInfoController = new ThemUserInfoController(this);
        setContentView(R.layout.activity_them_page);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        recyclerView.addHeaderView(userInfoController.getView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        userInfoAdapter = new UserInfoAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(userInfoAdapter);
        loadThemData();

    }

    private void loadThemData() {
        // This replaces the layout manager set in onCreate with one built on the activity context.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HttpDataHelper.autoRequsetGet(URLConfig.themPage(userId), null, UserInfoResult.class, new HttpDataHelper.OnAutoRequestListener<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result, Response response) {
                ArrayList<UserDataResult> datas = new ArrayList<>();
                // The title row's count is the full list size while at most three rows follow, so
                // five shared items show the count 5 and three rows.
                if (result.getShared_list() != null && result.getShared_list().size() > 0) {
                    // section title row, then at most three archive rows
                    datas.add(new UserDataResult(new UserInfoTitleData(R.drawable.profile_story, "故事", result.getShared_list().size()), UserDataResult.TITLE_ITEM));
                    // subList(0, 3) is a view on the result's list, and lists of three or fewer
                    // are used as they are.
                    List<ArchiveResult> archivelist = result.getShared_list().size() > 3 ? result.getShared_list().subList(0, 3) : result.getShared_list();
                    for (ArchiveResult archiveResult : archivelist) {
                        UserDataResult userDataResult = new UserDataResult(UserDataResult.TYPE_ARTICLE);
                        userDataResult.setArchive(archiveResult);
                        datas.add(userDataResult);
                    }

                }
                if (result.getTopic_reply_list() != null && result.getTopic_reply_list().size() > 0) {
                    // section title row, then at most three Q&A rows
                    datas.add(new UserDataResult(new UserInfoTitleData(R.drawable.profile_qa, "问答", result.getTopic_reply_cnt()), UserDataResult.TITLE_ITEM));

                    List<Qa> qaTopic = result.getTopic_reply_list().size() > 3 ? result.getTopic_reply_list().subList(0, 3) : result.getTopic_reply_list();
                    for (Qa topic : qaTopic) {
                        UserDataResult userDataResult = new UserDataResult(UserDataResult.TYPE_QUESTION);
                        userDataResult.setTopic(topic);
                        datas.add(userDataResult);
                    }
                }
                // The adapter's rows are replaced rather than added to, and this page has no
                // paging, so the footer is set to no-data after every success.
                userInfoAdapter.getDatas().clear();
                userInfoAdapter.addData(datas);
                userInfoAdapter.notifyDataSetChanged();
                userInfoAdapter.setUserInfoResult(result);
                recyclerView.showFootViewNoData();
                if (userInfoController != null) {
                    userInfoController.initUserInfo(result);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure the description is shown in a toast, and the list keeps whatever rows
                // it already had, or just the header.
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());

            }
        });
    }

    public static void open(Context context,String userId){
        Intent intent = new Intent(context,ThemPageActivity.class);
        intent.putExtra(EXTRA_USER_ID,userId);
        context.startActivity(intent);
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

}
