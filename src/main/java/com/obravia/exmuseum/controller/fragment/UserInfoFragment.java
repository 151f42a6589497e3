/*
 * Shows the signed-in user's profile as a list, or a login overlay when nobody is signed in. The
 * list has a header view from UserInfoController above rows that UserInfoAdapter renders. init
 * builds the header and adapter, registers with EventBus and calls updateLoginView, which fetches
 * the user's info and rebuilds the rows; the two EventBus handlers rerun that fetch. A fetched
 * profile that lacks gender, nickname or constellation sends the user to a setup screen and
 * finishes the host activity. The EventBus registration made in init is released in onDestroy.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.UserInfoActivity;
import com.obravia.exmuseum.controller.activity.UserInfoInitActivity;
import com.obravia.exmuseum.controller.adapter.UserInfoAdapter;
import com.obravia.exmuseum.controller.bindview.UserInfoController;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.ArchiveList;
import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.data.UserInfoTitleData;
import com.obravia.exmuseum.model.result.UserDataResult;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;
import com.obravia.exmuseum.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoFragment extends BaseFragment<MainActivity> {

    @BindView(R.id.flLogin)
    FrameLayout flLogin;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in init with an empty list; each successful fetch replaces its rows wholesale.
     */
    private UserInfoAdapter userInfoAdapter;
    /**
     * Owns the header view; it is created in init, so getStatebarView and onUpdateStatusHeight
     * depend on init having run first.
     */
    private UserInfoController userInfoController;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes true while the fragment is shown and restores the app's night-skin flag once it
        // is hidden, so the host's status bar follows the page that is on top.
        if (!hidden) {
            getCurActivity().setStatusBar(true);
        } else {
            getCurActivity().setStatusBar(MyApplication.getInstance().isNightSkin());
        }
    }

    @Override
    public boolean isAddStatusBarHeight() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void init() {
        // Registered before the first fetch so a profile event posted meanwhile still triggers a
        // reload; unregistered in onDestroy.
        EventBus.getDefault().register(this);


        userInfoController = new UserInfoController(getCurActivity());
        // The header is added before the adapter is attached, so it stays above every data row.
        recyclerView.addHeaderView(userInfoController.getView());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        userInfoAdapter = new UserInfoAdapter(getContext(), new ArrayList<UserDataResult>());
        recyclerView.setAdapter(userInfoAdapter);

        updateLoginView();
    }

    @Override
    public ViewGroup getStatebarView() {
        // The status bar area is the header's rtTopContent view, which is why the header must
        // already exist.
        return userInfoController.getView().findViewById(R.id.rtTopContent);
    }

    @Override
    public void onUpdateStatusHeight() {
        View mTopView = userInfoController.getView().findViewById(R.id.rtTopContent);
        View mTopView2 = userInfoController.getView().findViewById(R.id.rlTop);
        // Copies the status-bar container's height onto rlTop so the two top areas keep the same
        // height once the status bar height is added.
        mTopView2.getLayoutParams().height = mTopView.getLayoutParams().height;
        mTopView2.requestLayout();
    }

    private void updateLoginView() {
        // When logged in, the login overlay is hidden and the profile fetched; otherwise only the
        // overlay is shown and the list keeps whatever rows it already had.
        if (MyApplication.isLogined()) {
            hideNotLogined();

            HttpDataHelper.autoRequsetGet(URLConfig.getUserInfo(MyApplication.getUserId_2()), null, UserInfoResult.class, new HttpDataHelper.OnAutoRequestListener<UserInfoResult>() {
                @Override
                public void onRequestSuccess(UserInfoResult result, Response response) {
                    // The nickname is cached in shared preferences and the whole result is stored
                    // on the application before the completeness check, so the setup screen can
                    // read them.
                    SPUtil.getEditor().putString("nickname", result.getUser_info().getNickname()).commit();

                    MyApplication.getInstance().setUserInfo(result);
                    // Any one of gender, nickname or constellation being empty counts as an
                    // unfinished profile: the setup activity is started, the host activity
                    // finished, and the list is never built.
                    if (TextUtils.isEmpty(result.getUser_info().getGender()) || TextUtils.isEmpty(result.getUser_info().getNickname()) || TextUtils.isEmpty(result.getUser_info().getConstellation())) {
                        startActivity(new Intent(getActivity(), UserInfoInitActivity.class));
                        getActivity().finish();
                        return;
                    }


                    List<UserDataResult> lists = new ArrayList<>();
                    // 包装
                    if (result.getShared_list() != null && result.getShared_list().size() > 0) {
                        // The story title counts the whole list, so 5 stories show "5" above only 3
                        // rows.
                        lists.add(new UserDataResult(new UserInfoTitleData(R.drawable.profile_story, "故事", result.getShared_list().size()), UserDataResult.TITLE_ITEM));
                        for (ArchiveResult item : result.getShared_list().size() > 3 ? result.getShared_list().subList(0, 3) : result.getShared_list()) {
                            UserDataResult data = new UserDataResult(UserDataResult.TYPE_ARTICLE);
                            data.setArchive(item);
                            lists.add(data);
                        }
                    }
                    // The Q&A section is built the same way, but its title shows topic_reply_cnt
                    // from the server rather than the size of the returned list; e.g. 5 returned
                    // replies with a count of 12 show 12 above 3 rows.
                    if (result.getTopic_reply_list() != null && result.getTopic_reply_list().size() > 0) {
                        lists.add(new UserDataResult(new UserInfoTitleData(R.drawable.profile_qa, "问答", result.getTopic_reply_cnt()), UserDataResult.TITLE_ITEM));
                        for (Qa item : result.getTopic_reply_list().size() > 3 ? result.getTopic_reply_list().subList(0, 3) : result.getTopic_reply_list()) {
                            UserDataResult data = new UserDataResult(UserDataResult.TYPE_QUESTION);
                            data.setTopic(item);
                            lists.add(data);
                        }
                    }

                    // Clearing first makes each load a replacement, not an append, so repeated
                    // EventBus reloads do not duplicate rows.
                    userInfoAdapter.getDatas().clear();
                    userInfoAdapter.addData(lists);
                    userInfoAdapter.setUserInfoResult(result);
                    userInfoAdapter.notifyDataSetChanged();
                    // The no-data footer is shown after every successful load, whatever the row
                    // count.
                    recyclerView.showFootViewNoData();
                    if (userInfoController != null) {
                        userInfoController.initUserInfo(result);
                        // With no story and no Q&A rows the header's empty image is shown; e.g.
                        // empty shared and reply lists leave lists at size 0.
                        if (userInfoAdapter.getDatas().size() == 0) {
                            userInfoController.ivEmpty.setVisibility(View.VISIBLE);
                        } else {
                            userInfoController.ivEmpty.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onRequestFailure(Response response) {
                    ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                    // The failure body is parsed as a user info result; a body that does not
                    // parse, or one without user_info, ends here after the toast.
                    UserInfoResult result = JSONUtil.fromJson(response.getContent(), UserInfoResult.class);
                    if (result == null || result.getUser_info() == null) {
                        return;
                    }
                    // An incomplete profile in a failure response is stored and leads to
                    // UserInfoActivity, while the success path opens UserInfoInitActivity.
                    if (TextUtils.isEmpty(result.getUser_info().getGender()) || TextUtils.isEmpty(result.getUser_info().getNickname()) || TextUtils.isEmpty(result.getUser_info().getConstellation())) {
                        MyApplication.getInstance().setUserInfo(result);
                        startActivity(new Intent(getActivity(), UserInfoActivity.class));
                        getActivity().finish();
                        return;
                    }
                }
            });
        } else {
            showNotLogined();
        }
    }

    private void hideNotLogined() {
        flLogin.setVisibility(View.GONE);
    }

    private void showNotLogined() {
        flLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Any posted UserInfoResult reloads the profile from the server; the event's own content is
     * not used.
     */
    @Subscribe
    public void updateUser(UserInfoResult result) {
        updateLoginView();
    }

    /**
     * A posted newsfeed item also triggers a full reload, so the story rows are fetched again.
     */
    @Subscribe
    public void updateUser(ArchiveList.NewsfeedsBean result) {
        updateLoginView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus keeps no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
