/*
 * Drives the user profile header inflated from view_user_info_v2. initUserInfo fills the texts,
 * icons, counts and background from a UserInfoResult, saves the user JSON to shared preferences,
 * then rebuilds the tag row. Click handlers open related screens: some read the stored
 * userInfoResult, and others read the application's current user. A two-tab selector keeps the
 * current choice in meSelect, recolours the tab TextViews and reports each change to the
 * OnMeSelectChangeListener, which is also told STORY once at construction. The view fields are
 * filled by UserInfoControllerV2_ViewBinding, so they must be bound before initUserInfo runs.
 */
package com.obravia.exmuseum.controller.bindview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.FansActivity;
import com.obravia.exmuseum.controller.activity.FocusActivity;
import com.obravia.exmuseum.controller.activity.GiftRankingActivity;
import com.obravia.exmuseum.controller.activity.MedalActivity;
import com.obravia.exmuseum.controller.activity.MyFavActivity;
import com.obravia.exmuseum.controller.activity.PhotoViewActivity;
import com.obravia.exmuseum.controller.activity.SettingActivity;
import com.obravia.exmuseum.controller.activity.TaskManagerActivity;
import com.obravia.exmuseum.controller.activity.UserTagActivity;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.result.UserInfoResult;
import com.obravia.exmuseum.util.ImageUtil;
import com.obravia.exmuseum.util.JSONUtil;
import com.obravia.exmuseum.util.SPUtil;
import com.obravia.exmuseum.util.SexHelper;

import java.util.List;

public class UserInfoControllerV2 extends BaseBindController {

  @BindView(R.id.tvConstellation)
  TextView tvConstellation;

  @BindView(R.id.ivSex)
  ImageView ivSex;

  @BindView(R.id.tvNickname)
  TextView tvNickname;

  @BindView(R.id.tvIntro)
  TextView tvIntro;

  @BindView(R.id.tvFocuseNum)
  TextView tvFocuseNum;

  @BindView(R.id.tvFansNum)
  TextView tvFansNum;

  @BindView(R.id.ivHead)
  SimpleDraweeView ivHead;

  @BindView(R.id.llTags)
  LinearLayout llTags;

  @BindView(R.id.ivBackgroup)
  SimpleDraweeView ivBackgroup;

  @BindView(R.id.tvCollectionNum)
  TextView tvCollectionNum;

  @BindView(R.id.ivMedal)
  ImageView ivMedal;

  /**
   * Last result passed to initUserInfo, and null until then, which is why the medal and head-image
   * handlers check it first.
   */
  private UserInfoResult userInfoResult;

  /**
   * meSelect is set to STORY before the listener is called, so the listener receives the initial
   * tab at once. The tab colours are not touched here.
   */
  public UserInfoControllerV2(Context context, OnMeSelectChangeListener onMeSelectChangeListener) {
    super(context);
    this.meSelect = MeSelect.STORY;
    this.onMeSelectChangeListener = onMeSelectChangeListener;
    if (onMeSelectChangeListener != null) {
      onMeSelectChangeListener.onMeSelectChange(meSelect);
    }
  }

  /**
   * obj and obj.getUser_info() must be non-null, because the user info is read repeatedly without
   * a check.
   */
  public void initUserInfo(UserInfoResult obj) {
    this.userInfoResult = obj;
    tvNickname.setText(obj.getUser_info().getNickname());
    tvConstellation.setText(obj.getUser_info().getConstellation());
    SexHelper.setSexImage(ivSex, obj.getUser_info().getGender());
    // An empty or null desc falls back to a fixed placeholder intro text.
    tvIntro.setText(TextUtils.isEmpty(obj.getUser_info().getDesc()) ? "听说有简介的人都是小天使"
        : obj.getUser_info().getDesc());
    ImageUtil.setHeadImage(ivHead, obj.getUser_info().getImg_url(),
        obj.getUser_info().getConstellation());
    // Appending an empty string turns each count into its text form; for example, a follow count
    // of 12 shows "12".
    tvFocuseNum.setText(obj.getUser_info().getFollow_cnt() + "");
    tvFansNum.setText(obj.getUser_info().getFans_cnt() + "");
    tvCollectionNum.setText(obj.getUser_info().getOther_cnt() + "");
    // With no background URL, whatever image ivBackgroup already shows is left in place rather
    // than cleared.
    if (!TextUtils.isEmpty(obj.getUser_info().getBg_img())) {
      ivBackgroup.setImageURI(Uri.parse(obj.getUser_info().getBg_img()));
    }
    // commit writes synchronously, so the user JSON and is_first=false are stored before the tags
    // are rebuilt.
    SPUtil.getSP()
        .edit()
        .putString("KEY_USER_JSON", JSONUtil.getGson().toJson(obj.getUser_info()))
        .putBoolean("is_first", false)
        .commit();
    updateTag(obj);
  }

  /**
   * Clears llTags first, so repeated calls replace the tags rather than append to them; a null obj
   * or a null label list leaves the row empty. Each tag inflates layout_user_tag_me without
   * attaching it, then casts the root to TextView, so that layout's root must be a TextView.
   */
  private void updateTag(UserInfoResult obj) {
    llTags.removeAllViews();
    if (obj != null) {
      if (obj.getLabel_list() != null) {
        for (UserTag userTag : obj.getLabel_list()) {
          View view = LayoutInflater.from(getActivity())
              .inflate(R.layout.layout_user_tag_me, llTags, false);
          TextView tvLabel = (TextView) view;
          tvLabel.setText(userTag.getName());
          llTags.addView(view);
        }
      }
    }
  }

  /**
   * Starts the activity through the controller's context, which is the same object that
   * getActivity casts.
   */
  private void startActivity(Intent intent) {
    context.startActivity(intent);
  }

  /**
   * Does nothing until user info with a non-null user_info has been passed to initUserInfo.
   */
  @OnClick(R.id.llMedal) void openMedal() {
    if (userInfoResult != null) {
      if (userInfoResult.getUser_info() != null) {
        MedalActivity.open(getActivity(), userInfoResult.getUser_info());
      }
    }
  }

  @OnClick(R.id.flAdd) void openAddTag() {
    getActivity().startActivity(new Intent(getActivity(), UserTagActivity.class));
  }

  /**
   * Opens the full avatar only when a non-empty image URL is known, passing the URL under the
   * paths extra.
   */
  @OnClick(R.id.ivHead) void openHeadView() {
    if (userInfoResult != null) {
      if (userInfoResult.getUser_info() != null) {
        if (!TextUtils.isEmpty(userInfoResult.getUser_info().getImg_url())) {
          Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
          intent.putExtra("paths", userInfoResult.getUser_info().getImg_url());
          startActivity(intent);
        }
      }
    }
  }

  @OnClick(R.id.ivEdit) void changeNickname() {
    startActivity(new Intent(getActivity(), SettingActivity.class));
  }

  /**
   * Reads the user from MyApplication rather than userInfoResult. This handler and openFans pass
   * the user id and nickname under the same two extra keys.
   */
  @OnClick(R.id.ivFocuse) void openFoucus() {
    User user = MyApplication.getInstance().getUser_2();
    Intent intent = new Intent(context, FocusActivity.class);
    intent.putExtra("extra_user_id", user.getUser_id());
    intent.putExtra("extra_nickname", user.getNickname());
    startActivity(intent);
  }

  @OnClick(R.id.ivFans) void openFans() {
    User user = MyApplication.getInstance().getUser_2();
    Intent intent = new Intent(context, FansActivity.class);
    intent.putExtra("extra_user_id", user.getUser_id());
    intent.putExtra("extra_nickname", user.getNickname());
    context.startActivity(intent);
  }

  @OnClick(R.id.ivGift) void openGift() {
    startActivity(new Intent(context, GiftRankingActivity.class));
  }

  @OnClick(R.id.ivTask) void openTask() {
    startActivity(new Intent(context, TaskManagerActivity.class));
  }

  @OnClick(R.id.tvProfile) void openProfile() {
    startActivity(new Intent(context, MyFavActivity.class));
  }

  /**
   * Casts context, so the controller must be created with an Activity context, or every handler
   * that calls this throws ClassCastException.
   */
  private Activity getActivity() {
    return (Activity) context;
  }

  /**
   * Holds tvStory and tvDynamic, which changeMeSelect recolours together.
   */
  @BindViews({ R.id.tvStory, R.id.tvDynamic }) List<TextView> tvs;

  @OnClick(R.id.tvStory) void onStoryClick(View view) {
    changeMeSelect(MeSelect.STORY, view);
  }

  @OnClick(R.id.tvDynamic) void onDynamic(View view) {
    changeMeSelect(MeSelect.DYNAMIC, view);
  }

  private MeSelect meSelect;

  /**
   * Stores the choice and notifies the listener, then compares each tab to the clicked view by
   * identity. The clicked tab is coloured main_text and the other four_text. Tapping the tab that
   * is already selected notifies the listener again.
   */
  private void changeMeSelect(MeSelect meSelect, View view) {
    this.meSelect = meSelect;
    if (onMeSelectChangeListener != null) {
      onMeSelectChangeListener.onMeSelectChange(meSelect);
    }
    for (TextView tv : tvs) {
      if (tv == view) {
        tv.setTextColor(context.getResources().getColor(R.color.main_text));
      } else {
        tv.setTextColor(context.getResources().getColor(R.color.four_text));
      }
    }
  }

  private OnMeSelectChangeListener onMeSelectChangeListener;

  public static interface OnMeSelectChangeListener {
    public void onMeSelectChange(MeSelect meSelect);
  }

  public static enum MeSelect {
    STORY, DYNAMIC
  }

  @Override protected int getContentLayout() {
    return R.layout.view_user_info_v2;
  }

  @Override public void init() {

  }
}
