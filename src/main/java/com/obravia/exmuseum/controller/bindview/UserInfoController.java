/*
 * Fills a user profile view from a UserInfoResult and turns taps on it into screen launches.
 * initUserInfo is the entry point. It stores the result, writes names, counts, medal icons and
 * tags into the bound views, and saves the user record to shared preferences. The tap handlers
 * read that stored result afterwards, so the head and badge taps do nothing until it has run. The
 * focus and fans taps instead read the user held by MyApplication, and several paths cast context
 * to Activity, so the controller must be built with an Activity context.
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

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FocusActivity;
import com.obravia.exmuseum.controller.activity.MedalActivity;
import com.obravia.exmuseum.controller.activity.MyLikeActivity;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.UserInfoActivity;
import com.obravia.exmuseum.controller.activity.UserTagActivity;
import com.obravia.exmuseum.controller.activity.VisitorActivity;
import com.obravia.exmuseum.http.HttpDataHelper;
import com.obravia.exmuseum.http.Response;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.data.Medal;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.model.ui.UIMedal;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import org.apmem.tools.layouts.FlowLayout;

public class UserInfoController extends BaseBindController {

    @BindView(R.id.tvSexConstellation) TextView tvSexConstellation;
    @BindView(R.id.tvNickname) TextView tvNickname;
    @BindView(R.id.tvIntro) TextView tvIntro;
    @BindView(R.id.tvFocuseNum) TextView tvFocuseNum;
    @BindView(R.id.tvFansNum) TextView tvFansNum;
    @BindView(R.id.tvLoveNum) TextView tvLoveNum;
    @BindView(R.id.tvVisitor) TextView tvVisitor;

    @BindView(R.id.ivHead) SimpleDraweeView ivHead;
    @BindView(R.id.flTags) FlowLayout flTags;
    @BindView(R.id.ivBackgroup) SimpleDraweeView ivBackgroup;
    @BindView(R.id.ivMedal) SimpleDraweeView ivMedal;
    @BindView(R.id.llMedal) LinearLayout llMedal;
    @BindView(R.id.tvCollectionNum) TextView tvCollectionNum;
    @BindView(R.id.ivEmpty) public ImageView ivEmpty;

    /**
     * Last result passed to initUserInfo; it is null until then, which is why the head and badge
     * tap handlers check it before use.
     */
    private UserInfoResult userInfoResult;

    public UserInfoController(Context context) {
        super(context);
    }

    public UserInfoController(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_user_info;
    }

    @Override
    public void init() {

    }

    /**
     * Precondition: userInfoResult, its user info and its label list must be non-null, since only
     * the medal list, the current medal and the string fields are checked. Calling it again
     * replaces every shown value, because medal slots and tags are reset before they are refilled.
     */
    public void initUserInfo(UserInfoResult userInfoResult) {
        this.userInfoResult = userInfoResult;
        tvNickname.setText(userInfoResult.getUser_info().getNickname());
        String location;
        // Constellation, gender and location are joined with no separator other than the comma
        // prefix built here; an empty or null location switches to a fixed fallback phrase, so the
        // line never ends after the gender.
        if (!TextUtils.isEmpty(userInfoResult.getUser_info().getLocation())) {
            location = "，位于" + userInfoResult.getUser_info().getLocation();
        } else {
            location = "，位于银河系深处";
        }
        tvSexConstellation.setText(userInfoResult.getUser_info().getConstellation() + userInfoResult.getUser_info().getGender() + location);
        tvIntro.setText(TextUtils.isEmpty(userInfoResult.getUser_info().getDesc()) ? "听说有简介的人都是小天使" : userInfoResult.getUser_info().getDesc());
        ImageUtil.setHeadImage(ivHead, userInfoResult.getUser_info().getImg_url(), userInfoResult.getUser_info().getConstellation());
        // The medal icon is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout when there is no current medal or its small image URL is empty.
        if (userInfoResult.getUser_info().getCurrent_medal() == null || TextUtils.isEmpty(userInfoResult.getUser_info().getCurrent_medal().getSmall_img_url())) {
            ivMedal.setVisibility(View.INVISIBLE);
        } else {
            ivMedal.setImageURI(Uri.parse(userInfoResult.getUser_info().getCurrent_medal().getSmall_img_url()));
            ivMedal.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            ivMedal.setVisibility(View.VISIBLE);
        }
        // Appending "" makes each count a String; an int passed directly to setText would be
        // looked up as a string resource id instead of shown as a number.
        tvFocuseNum.setText(userInfoResult.getUser_info().getFollow_cnt() + "");
        tvFansNum.setText(userInfoResult.getUser_info().getFans_cnt() + "");
        tvLoveNum.setText("获得爱心与互动 " + userInfoResult.getUser_info().getOther_cnt());
        tvVisitor.setText(userInfoResult.getVisit_cnt() + "");
        tvCollectionNum.setText(userInfoResult.getTotal_fav_cnt() + "");

        // With an empty background URL the view is left as it was, so a previously loaded
        // background stays after a refresh.
        if (!TextUtils.isEmpty(userInfoResult.getUser_info().getBg_img())) {
            ivBackgroup.setImageURI(Uri.parse(userInfoResult.getUser_info().getBg_img()));
        }
        if (userInfoResult.getMedal_list() != null) {
            for (UIMedal uiMedal : userInfoResult.getMedal_list()) {
                uiMedal.isPossess();
            }
        }

        // Every medal slot is hidden first, so slots beyond the number of possessed medals stay
        // hidden when a later result has fewer medals.
        for (int i = 0; i < llMedal.getChildCount(); i++) {
            llMedal.getChildAt(i).setVisibility(View.GONE);
        }
        if (userInfoResult.getMedal_list() != null) {
            List<Medal> medalList = new ArrayList<>();
            for (UIMedal uiMedal : userInfoResult.getMedal_list()) {
                if (uiMedal.isPossess()) {
                    medalList.add(uiMedal.getMedal());
                }
            }
            // Slots are filled in list order until either the possessed medals or the child views
            // run out. With 5 possessed medals and 3 child views, medals 1 to 3 are shown and the
            // last 2 are dropped. Every child of llMedal must be a SimpleDraweeView, or the cast
            // fails.
            for (int i = 0; i < medalList.size() && i < llMedal.getChildCount(); i++) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) llMedal.getChildAt(i);
                simpleDraweeView.setVisibility(View.VISIBLE);
                simpleDraweeView.setImageURI(Uri.parse(medalList.get(i).getImg_url()));
            }
        }
        // commit writes synchronously, so the saved user JSON and the is_first flag set to false
        // are stored before the tags are drawn.
        SPUtil.getSP().edit().putString("KEY_USER_JSON", JSONUtil.getGson().toJson(userInfoResult.getUser_info())).putBoolean("is_first", false).commit();

        ArrayList<String> tagDatas = new ArrayList<>();
        for (UserTag userTag : userInfoResult.getLabel_list()) {
            tagDatas.add(userTag.getName());
        }
        updateTag(tagDatas);
    }

    /**
     * Clears flTags before inflating, so a repeated call replaces the tags instead of appending to
     * them, and an empty list leaves the layout empty. Each tag is inflated with attachToRoot
     * false so it takes flTags' layout params, then added explicitly.
     */
    private void updateTag(List<String> tagDatas) {
        flTags.removeAllViews();
        for (String name : tagDatas) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_user_info_tag, flTags, false);
            textView.setText(name);
            flTags.addView(textView);
        }
    }

    // Downloads the image, crops it to the background size and shows a blurred copy.
    private void setBgImg(final String url, final ImageView ivHead) {
        // Posting to the view's queue defers the request until after the pending layout pass, so
        // the measured size of ivBackgroup used for the crop is normally non-zero. The crop uses
        // ivBackgroup's size even though the result is set on the passed view.
        ivHead.post(new Runnable() {
            @Override
            public void run() {
                HttpDataHelper.requsetImageGet(url, null, new HttpDataHelper.OnImageRequestListener() {
                    @Override
                    public void onRequestSuccess(Bitmap bitmap) {
                        Bitmap src = ImageUtil.cropBitmap(bitmap, ivBackgroup.getMeasuredWidth(), ivBackgroup.getMeasuredHeight());
                        // The blur radius comes from the w_20 dimension converted to pixels, so
                        // the blur strength scales with screen density.
                        Bitmap transform = StackBlur.blurNatively(src, MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.w_20), false);
                        ivHead.setImageBitmap(transform);
                    }

                    // A failed download leaves the view unchanged.
                    @Override
                    public void onRequestFailure(Response response) {
                    }
                });

            }
        });
    }

    @OnClick(R.id.ivSetting)
    void openSettingActivity() {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ivHead)
    void openHeadView() {
        // The viewer opens only once a result with a non-empty head image URL is stored; that URL
        // is passed in the "paths" extra.
        if (userInfoResult != null && userInfoResult.getUser_info() != null && !TextUtils.isEmpty(userInfoResult.getUser_info().getImg_url())) {
            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
            intent.putExtra("paths", userInfoResult.getUser_info().getImg_url());
            startActivity(intent);
        }
    }

    @OnClick(R.id.ivEdit)
    void changeNickname() {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("extra_is_can_back", true);
        context.startActivity(intent);
    }

    @OnClick(R.id.clBadge)
    void openBadge() {
        if (userInfoResult != null) {
            MedalActivity.open(getActivity(), userInfoResult.getUser_info());
        }
    }

    @OnClick(R.id.llVisitor)
    void openVisitor() {
        Intent intent = new Intent(context, VisitorActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.llFocus)
    void openFoucus() {
        // Uses the user held by MyApplication rather than the displayed result, so the list opened
        // is always that user's; its id and nickname go in as extras.
        User user = MyApplication.getInstance().getUser_2();
        Intent intent = new Intent(context, FocusActivity.class);
        intent.putExtra("extra_user_id", user.getUser_id());
        intent.putExtra("extra_nickname", user.getNickname());
        startActivity(intent);
    }

    @OnClick(R.id.llFans)
    void openFans() {
        User user = MyApplication.getInstance().getUser_2();
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("extra_user_id", user.getUser_id());
        intent.putExtra("extra_nickname", user.getNickname());
        context.startActivity(intent);
    }

    @OnClick(R.id.llAddTag)
    void goAddTag() {
        Intent intent = new Intent(context, UserTagActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ivSkinChange)
    void changeSkin() {
        MyApplication.getInstance().changeSkin();
    }

    @OnClick(R.id.clLike)
    void openLike() {
        Intent intent = new Intent(context, MyLikeActivity.class);
        context.startActivity(intent);
    }

    private void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Casts context, so updateTag, openHeadView and openBadge throw ClassCastException unless the
     * controller was created with an Activity.
     */
    private Activity getActivity() {
        return (Activity) context;
    }
}
