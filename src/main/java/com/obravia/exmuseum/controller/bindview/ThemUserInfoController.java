/*
 * Fills a profile header for another user from a UserInfoResult and turns taps on it into
 * navigation and follow actions. initUserInfo must run first: it stores the result that every
 * click handler and the follow calls read, and until then most taps do nothing. Following and
 * unfollowing go through HttpDataHelper posts whose callbacks flip the stored follow flag, adjust
 * the stored fan count, refresh the icons and count, and post an empty UserInfoResult on the
 * default EventBus. The context must be an Activity because the handlers cast it.
 */
package com.obravia.exmuseum.controller.bindview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.config.URLConfig;
import com.obravia.exmuseum.controller.activity.ChatActivity;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FocusActivity;
import com.obravia.exmuseum.controller.activity.MedalActivity;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.dialog.CommonDialog;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.data.Medal;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.model.ui.UIMedal;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

public class ThemUserInfoController extends BaseBindController {

    @BindView(R.id.tvSexConstellation)
    TextView tvSexConstellation;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvIntro)
    TextView tvIntro;
    @BindView(R.id.tvFocuseNum)
    TextView tvFocuseNum;
    @BindView(R.id.tvFansNum)
    TextView tvFansNum;
    @BindView(R.id.tvLoveNum)
    TextView tvLoveNum;
    @BindView(R.id.tvBadgeNum)
    TextView tvBadgeNum;
    @BindView(R.id.ivHead)
    SimpleDraweeView ivHead;
    @BindView(R.id.flTags)
    FlowLayout flTags;


    @BindView(R.id.ivBackgroup)
    SimpleDraweeView ivBackgroup;
    @BindView(R.id.ivMedal)
    SimpleDraweeView ivMedal;
    @BindView(R.id.llMedal)
    LinearLayout llMedal;

    @BindView(R.id.ivFocus)
    ImageView ivFocus;
    @BindView(R.id.ivSend)
    ImageView ivSend;

    /**
     * Last result passed to initUserInfo; null until then, and the click handlers check it so
     * early taps are ignored.
     */
    private UserInfoResult userInfoResult;

    public ThemUserInfoController(Context con) {
        super(con);
    }

    public ThemUserInfoController(Context con, ViewGroup viewGroup) {
        super(con, viewGroup);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_them_head_new;
    }

    /**
     * Nothing to set up here; it runs from the base constructor, before initUserInfo can have
     * stored anything.
     */
    @Override
    public void init() {

    }

    /**
     * Renders every header field from result and keeps it for later clicks; it may be called
     * again, since medal slots and tags are reset before refilling. result, its user info and its
     * label list must be non-null, as their getters are used without checks.
     */
    public void initUserInfo(UserInfoResult result) {
        userInfoResult = result;
        tvNickname.setText(result.getUser_info().getNickname());
        // Joins constellation and gender directly, with no separator, followed by a fixed suffix.
        tvSexConstellation.setText(result.getUser_info().getConstellation() + result.getUser_info().getGender() + "，位于银河系深处");
        // TextUtils.isEmpty treats null and an empty description alike, so either shows the fixed
        // fallback text.
        tvIntro.setText(TextUtils.isEmpty(result.getUser_info().getDesc()) ? "听说有简介的人都是小天使" : result.getUser_info().getDesc());
        ImageUtil.setHeadImage(ivHead, result.getUser_info().getImg_url(), result.getUser_info().getConstellation());
        tvFocuseNum.setText(result.getUser_info().getFollow_cnt() + "");
        tvFansNum.setText(result.getUser_info().getFans_cnt() + "");
        tvLoveNum.setText(result.getUser_info().getOther_cnt() + "");

        // INVISIBLE rather than GONE keeps the medal's space, so neighbouring views do not shift.
        if (TextUtils.isEmpty(result.getUser_info().getMedal_img())) {
            ivMedal.setVisibility(View.INVISIBLE);
        } else {
            ivMedal.setImageURI(Uri.parse(result.getUser_info().getMedal_img()));
            ivMedal.setVisibility(View.VISIBLE);
        }
        // With no background URL the existing image is left as is, including one set by an earlier
        // call.
        if (!TextUtils.isEmpty(result.getUser_info().getBg_img())) {
            ivBackgroup.setImageURI(Uri.parse(result.getUser_info().getBg_img()));
        }
        // Counts only possessed medals: a list of 5 with 3 possessed shows 3; a null list shows 0.
        int badgenum = 0;
        if (result.getMedal_list() != null) {
            for (UIMedal medal : result.getMedal_list()) {
                if (medal.isPossess()) {
                    badgenum++;
                }
            }
        }
        tvBadgeNum.setText("获得勋章" + badgenum + "枚");

        // Hide every slot first so a slot filled by an earlier call does not stay visible when
        // fewer medals are owned now.
        for (int i = 0; i < llMedal.getChildCount(); i++) {
            View v = llMedal.getChildAt(i);
            v.setVisibility(View.GONE);
        }
        if (userInfoResult.getMedal_list() != null) {
            List<Medal> medals = new ArrayList<>();
            for (UIMedal uiMedal : userInfoResult.getMedal_list()) {
                if (uiMedal.isPossess()) {
                    medals.add(uiMedal.getMedal());
                }
            }

            // Fills slots in list order until either runs out: 3 possessed medals and 5 slots show
            // the first 3 and leave 2 hidden; 7 medals and 5 slots drop the last 2. Each child of
            // llMedal must be a SimpleDraweeView or the cast throws.
            for (int i = 0; i < medals.size() && i < llMedal.getChildCount(); i++) {
                SimpleDraweeView df = (SimpleDraweeView) llMedal.getChildAt(i);
                df.setVisibility(View.VISIBLE);
                df.setImageURI(Uri.parse(medals.get(i).getImg_url()));
            }
        }

        List<String> tags = new ArrayList<>();
        for (UserTag tag : result.getLabel_list()) {
            tags.add(tag.getName());
        }
        updateTag(tags);
        updateFollowStatus();
    }

    /**
     * Clears old chips before adding, so repeated calls replace rather than append; each chip's
     * layout root must be a TextView for the cast.
     */
    private void updateTag(List<String> tags) {
        flTags.removeAllViews();
        for (String tag : tags) {
            // Passing flTags with attachToRoot false gives the chip the FlowLayout's layout params
            // while leaving the attaching to addView.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_info_tag, flTags, false);
            ((TextView) v).setText(tag);
            flTags.addView(v);
        }
    }

    private void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Throws ClassCastException if the controller was built with a non-Activity context.
     */
    private Activity getActivity() {
        return (Activity) context;
    }


    @OnClick(R.id.ivHead)
    void openHeadImg() {
        // Opens the viewer only when there is a non-empty avatar URL, passed as a single string
        // under "paths".
        if (userInfoResult != null && userInfoResult.getUser_info() != null && !TextUtils.isEmpty(userInfoResult.getUser_info().getImg_url())) {
            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
            intent.putExtra("paths", userInfoResult.getUser_info().getImg_url());
            startActivity(intent);
        }

    }

    @OnClick(R.id.llBadge)
    void openBadge() {
        if (userInfoResult != null) {
            MedalActivity.open(getActivity(), userInfoResult.getUser_info());
        }
    }

    @OnClick(R.id.llFocus)
    void openFoucus() {
        if (userInfoResult != null) {
            // The follow list and fan list screens get the same user id and nickname extras.
            User user = userInfoResult.getUser_info();
            Intent intent = new Intent(context, FocusActivity.class);
            intent.putExtra("extra_user_id", user.getUser_id());
            intent.putExtra("extra_nickname", user.getNickname());
            startActivity(intent);
        }
    }

    @OnClick(R.id.llFans)
    void openFans() {
        if (userInfoResult != null) {
            User user = userInfoResult.getUser_info();
            Intent intent = new Intent(context, FansActivity.class);
            intent.putExtra("extra_user_id", user.getUser_id());
            intent.putExtra("extra_nickname", user.getNickname());
            context.startActivity(intent);
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        // Closes the host activity, so the controller must sit in an Activity context.
        getActivity().finish();
    }

    @OnClick(R.id.ivSend)
    void send(){
        // A logged-out tap returns silently; no prompt or login screen is shown here.
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (userInfoResult == null) {
            return;
        }

        // Chat opens only toward a user already followed; otherwise a dialog offers to follow, and
        // confirming calls follow() without opening chat afterwards.
        if (userInfoResult.isFollow_flag()) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("extra_user_id", userInfoResult.getUser_info().getUser_id());
            intent.putExtra("extra_user_name", userInfoResult.getUser_info().getNickname());
            startActivity(intent);
        } else {
            new CommonDialog(getActivity())
                    .setTitleVisibility(View.GONE)
                    .setDialogTitle(getActivity().getResources().getString(R.string.open_chat_title))
                    .setContent(getActivity().getResources().getString(R.string.open_chat_content))
                    .setConfirmText("关注")
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            follow();
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.ivFocus)
    void focus() {
        if (!MyApplication.getInstance().isLogin()) {
            return;
        }
        if (userInfoResult == null) {
            return;
        }
        // Blocks following oneself by comparing ids; user_id must be non-null since equals is
        // called on it.
        if (userInfoResult.getUser_info().getUser_id().equals(MyApplication.getUserId_2())) {
            ToastUtils.show(MyApplication.getInstance(), "不能关注自己哦");
            return;
        }
        // Unfollow needs a confirmation dialog, while follow happens on the first tap.
        if (userInfoResult.isFollow_flag()) {
            new CommonDialog(getActivity())
                    .setDialogTitle("是否确认取消关注")
                    .setContent("点击确认后，将会取消对该用户的关注")
                    .setConfirmText("确认")
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            unFollow();
                        }
                    })
                    .show();
        } else {
            follow();
        }
    }

    /**
     * Both icons track the same flag: followed shows the following icon together with the enabled
     * chat icon.
     */
    private void updateFollowStatus() {
        if (userInfoResult != null) {
            if (userInfoResult.isFollow_flag()) {
                ivFocus.setImageResource(R.drawable.profile_following);
                ivSend.setImageResource(R.drawable.profile_start_chat_enable);
            } else {
                ivFocus.setImageResource(R.drawable.profile_follow);
                ivSend.setImageResource(R.drawable.profile_start_chat);
            }
        }
    }

    /**
     * Posts the unfollow request for the shown user; userInfoResult must be set, which focus()
     * checks before reaching here.
     */
    private void unFollow() {
        HttpDataHelper.requsetPost(URLConfig.unFollowUser(userInfoResult.getUser_info().getUser_id()), null,
                new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            // Toggles the flag instead of writing false, so the result depends on
                            // its value when the response arrives; icons refresh straight after.
                            userInfoResult.setFollow_flag(!userInfoResult.isFollow_flag());
                            updateFollowStatus();
                            // The local fan count drops by one, e.g. 10 becomes 9; the server's
                            // count is not re-read.
                            userInfoResult.getUser_info().setFans_cnt(userInfoResult.getUser_info().getFans_cnt() - 1);
                        }
                        // Toast, fan text and the EventBus post run whether or not the request
                        // succeeded, so a failure redraws the unchanged count.
                        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                        tvFansNum.setText(userInfoResult.getUser_info().getFans_cnt() + "");
                        // An empty UserInfoResult is posted as a signal; subscribers get no data
                        // in it.
                        EventBus.getDefault().post(new UserInfoResult());
                    }
                });
    }

    private void follow() {
        HttpDataHelper.requsetPost(URLConfig.followUser(userInfoResult.getUser_info().getUser_id()), null,
                new HttpDataHelper.OnRequestListener() {
                    @Override
                    public void onRequestFinish(Response response) {
                        if (response.isSuccessful()) {
                            userInfoResult.setFollow_flag(!userInfoResult.isFollow_flag());
                            updateFollowStatus();
                            // Mirrors unFollow with +1: 10 fans become 11 after a successful
                            // follow.
                            userInfoResult.getUser_info().setFans_cnt(userInfoResult.getUser_info().getFans_cnt() + 1);
                        }
                        ToastUtils.show(MyApplication.getInstance(), response.getDesc());
                        tvFansNum.setText(userInfoResult.getUser_info().getFans_cnt() + "");
                        EventBus.getDefault().post(new UserInfoResult());
                    }
                });
    }

    /**
     * Posting to the view defers the work until after layout, so the view has been measured when
     * the bitmap is cropped to its size.
     */
    private void setBgImg(final String url) {
        ivBackgroup.post(new Runnable() {
            @Override
            public void run() {
                HttpDataHelper.requsetImageGet(url, null, new HttpDataHelper.OnImageRequestListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap) {
                        // The downloaded bitmap is cropped to the view's measured size before
                        // StackBlur blurs it with radius 60.
                        Bitmap blurBitmap = StackBlur.blurNatively(
                                ImageUtil.cropBitmap(bitmap, ivBackgroup.getMeasuredWidth(), ivBackgroup.getMeasuredHeight()),
                                60, false);
                        ivBackgroup.setImageBitmap(blurBitmap);
                    }

                    // A failed download leaves the current background unchanged.
                    @Override
                    public void onRequestFailure(Response response) {

                    }
                });
            }
        });
    }
}
