/*
 * Shows the signed-in user's profile card, or a login overlay when nobody is signed in. The card
 * holds nickname, gender and constellation, intro, avatar and three counts, with buttons that open
 * related activities. initUserInfo fetches the profile and fills the bound views; it runs from
 * init, from every onResume while logged in, and on UserInfoResult and User events from EventBus.
 * The unread-message dot is refreshed only when an EventPage event reports page 2. A profile
 * missing gender, nickname or constellation sends the user to UserInfoActivity and finishes the
 * host activity.
 */
package com.obravia.exmuseum.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.FeedbackActivity;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FocusActivity;
import com.obravia.exmuseum.controller.activity.FollowActivity;
import com.obravia.exmuseum.controller.activity.MainActivity;
import com.obravia.exmuseum.controller.activity.MessageCenterActivity;
import com.obravia.exmuseum.controller.activity.MyLikeActivity;
import com.obravia.exmuseum.controller.activity.MyQuestionActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.ThemPageActivity;
import com.obravia.exmuseum.controller.activity.UserInfoActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.EventPage;
import com.obravia.exmuseum.model.SystemMessage;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoFragment2 extends BaseFragment<MainActivity> {
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.ivMessage)
    ImageView ivMessage;
    @BindView(R.id.flLogin)
    FrameLayout flLogin;
    /**
     * Looked up in init through the child fragment manager by the loginFragment id in this layout.
     */
    NotLoginedFragment loginedFragment;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_user_info_2;
    }

    @Override
    protected void init() {
        loginedFragment = ((NotLoginedFragment) getChildFragmentManager().findFragmentById(R.id.loginFragment));

        // Login state is read once here to choose between loading the card and showing the
        // overlay; later logins arrive through loginSucceed.
        if (MyApplication.isLogined()) {
            initUserInfo();
            hideNotLogined();
        } else {
            showNotLogined();
        }

        // Registered at the end of init and released in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so edits made in the activities opened from this card show when
        // the user returns.
        if (MyApplication.isLogined()) {
            initUserInfo();
        }
    }

    @OnClick(R.id.llMessage)
    void openMessage() {
        startActivity(new Intent(getActivity(), MessageCenterActivity.class));
    }

    private void updateMessage() {
        // Nothing is requested while logged out, so the dot keeps its last visibility.
        if (!MyApplication.isLogined()) {
            return;
        }
        final String url = URLConfig.userMessageList(MyApplication.getUserId_2());
        HttpDataHelper.autoRequsetGet(url, null, SystemMessage.class, new HttpDataHelper.OnAutoRequestListener<SystemMessage>() {
            @Override
            public void onRequestSuccess(SystemMessage result, Response response) {
                // The dot's visibility follows isUnread on each successful response; a failed
                // request leaves it unchanged.
                if (result.isUnread()) {
                    ivMessage.setVisibility(View.VISIBLE);
                } else {
                    ivMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFailure(Response response) {
            }
        });
    }

    private void initUserInfo() {
        HttpDataHelper.autoRequsetGet(URLConfig.getUserInfo(MyApplication.getUserId_2()), null, UserInfoResult.class, new HttpDataHelper.OnAutoRequestListener<UserInfoResult>() {
            @Override
            public void onRequestSuccess(UserInfoResult result, Response response) {
                // The nickname and the result are stored before the completeness check, so
                // UserInfoActivity can read them.
                SPUtil.getEditor().putString("nickname", result.getUser_info().getNickname()).commit();

                MyApplication.getInstance().setUserInfo(result);
                if (TextUtils.isEmpty(result.getUser_info().getGender()) || TextUtils.isEmpty(result.getUser_info().getNickname()) || TextUtils.isEmpty(result.getUser_info().getConstellation())) {
                    // Opened without extra_is_can_back, unlike changeNickname, which sets it to
                    // true.
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    getActivity().finish();
                    return;
                }

                tvNickname.setText(result.getUser_info().getNickname());
                // Gender and constellation share one line, joined by a comma with no space.
                tvSex.setText(result.getUser_info().getGender() + "," + result.getUser_info().getConstellation());
                tvIntro.setText(result.getUser_info().getDesc());
                // Without an image URL the avatar is set by ImageUtil.setHeadImage from the
                // constellation; otherwise the URL is loaded into the drawee view.
                if (TextUtils.isEmpty(result.getUser_info().getImg_url())) {
                    ImageUtil.setHeadImage(userIv, result.getUser_info().getConstellation());
                } else {
                    userIv.setImageURI(Uri.parse(result.getUser_info().getImg_url()));
                }
                // Counts become text by concatenation with an empty string; e.g. 12 becomes "12".
                tvFollowNum.setText("" + result.getUser_info().getFollow_cnt());
                tvFansNum.setText("" + result.getUser_info().getFans_cnt());
                tvLoveNum.setText("" + result.getUser_info().getOther_cnt());

                // The user_info object is serialized with the shared Gson instance and kept under
                // KEY_USER_JSON, after the views are filled.
                SPUtil.getSP().edit().putString("KEY_USER_JSON", JSONUtil.getGson().toJson(result.getUser_info())).commit();

            }

            @Override
            public void onRequestFailure(Response response) {
                // Every failure shows the login overlay first, before the body is parsed.
                showNotLogined();
                ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                UserInfoResult result = JSONUtil.fromJson(response.getContent(), UserInfoResult.class);
                // A body that does not parse, or one without user_info, stops after the toast.
                if (result == null || result.getUser_info() == null) {
                    return;
                }
                if (TextUtils.isEmpty(result.getUser_info().getGender()) || TextUtils.isEmpty(result.getUser_info().getNickname()) || TextUtils.isEmpty(result.getUser_info().getConstellation())) {
                    MyApplication.getInstance().setUserInfo(result);
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    getActivity().finish();
                    return;
                }
            }
        });
    }

    /**
     * These bound fields sit below the methods; the binding class fills them and nulls them in
     * unbind.
     */
    @BindView(R.id.tvFollowNum)
    TextView tvFollowNum;
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.tvLoveNum)
    TextView tvLoveNum;
    @BindView(R.id.user_iv)
    SimpleDraweeView userIv;
    @BindView(R.id.tvIntro)
    TextView tvIntro;

    @OnClick(R.id.user_iv)
    void openThemPageActivity() {
        Intent intent = new Intent(getActivity(), ThemPageActivity.class);
        // Opens the page for the current user's own id.
        intent.putExtra("extra_user_id", MyApplication.getUserId_2());
        startActivity(intent);
    }

    @OnClick(R.id.llSettting)
    void openSettingActivity() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.ibEdit)
    void changeNickname() {
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        intent.putExtra("extra_is_can_back", true);
        startActivity(intent);
    }

    /**
     * The label and the count both open the same list, for the current user's id.
     */
    @OnClick({R.id.tvFocuse, R.id.tvFollowNum})
    void openFocuse() {
        Intent intent = new Intent(new Intent(getActivity(), FocusActivity.class));
        intent.putExtra("extra_user_id", MyApplication.getUserId_2());
        startActivity(intent);
    }

    /**
     * Like openFocuse, the label and the count both open the fans list for the current user.
     */
    @OnClick({R.id.tvFans, R.id.tvFansNum})
    void openFans() {
        Intent intent = new Intent(new Intent(getActivity(), FansActivity.class));
        intent.putExtra("extra_user_id", MyApplication.getUserId_2());
        startActivity(intent);
    }

    @OnClick(R.id.llCollect)
    void openCollect() {
        startActivity(new Intent(getActivity(), FollowActivity.class));
    }

    @OnClick(R.id.llLIke)
    void openLike() {
        startActivity(new Intent(getActivity(), MyLikeActivity.class));
    }

    @OnClick(R.id.llTopic)
    void openTopic() {
        startActivity(new Intent(getActivity(), MyQuestionActivity.class));
    }

    private void hideNotLogined() {
        flLogin.setVisibility(View.GONE);
    }

    private void showNotLogined() {
        flLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Any UserInfoResult event reloads from the server rather than using the event's data.
     */
    @Subscribe
    public void updateUser(UserInfoResult result) {
        initUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A login event loads the card and hides the overlay, the reverse of what init does when
     * logged out.
     */
    @Subscribe
    public void loginSucceed(User ur) {
        initUserInfo();
        hideNotLogined();
    }

    @Subscribe
    public void pageChange(EventPage ep) {
        // Only page index 2 triggers the unread check, so the dot is refreshed when that page is
        // reached, not on each resume.
        if (ep.getCurPage() == 2) {
            updateMessage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.llContactUs)
    public void onClick() {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }
}
