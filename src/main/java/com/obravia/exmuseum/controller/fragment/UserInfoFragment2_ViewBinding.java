/*
 * Binds UserInfoFragment2's annotated fields to the views with matching ids in the inflated layout
 * and routes their clicks to the fragment's handler methods, then undoes both in unbind. The
 * constructor looks each view up by id and casts it to the field's type. For clickable views it
 * installs a debouncing listener and keeps the view in a field. unbind nulls the fragment's
 * fields, removes every listener and drops those references; a second unbind throws.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class UserInfoFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as released.
   */
  private UserInfoFragment2 target;

  /**
   * Each ...ClickView field keeps the view whose listener was installed, so unbind can detach it
   * even when the fragment has no field for that view, as with llSettting.
   */
  private View userIvClickView;
  private View tvFollowNumClickView;
  private View tvFansNumClickView;
  private View llSettingClickView;
  private View ibEditClickView;
  private View llCollectClickView;
  private View llLikeClickView;
  private View llTopicClickView;
  private View llMessageClickView;
  private View llContactUsClickView;
  private View tvFocuseClickView;
  private View tvFansClickView;

  public UserInfoFragment2_ViewBinding(final UserInfoFragment2 target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes findRequiredViewAsType throw, with the field
    // named in its message.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.flLogin = Utils.findRequiredViewAsType(source, R.id.flLogin, "field 'flLogin'", FrameLayout.class);
    // user_iv is both a field and a click target: it is found once, cast for the field and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.user_iv, "field 'userIv' and method 'openThemPageActivity'");
    target.userIv = Utils.castView(view, R.id.user_iv, "field 'userIv'", SimpleDraweeView.class);
    userIvClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread after the previous one, so a fast double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThemPageActivity();
      }
    });
    // tvFollowNum and, further down, tvFocuse both call openFocuse; tvFansNum and tvFans both call
    // openFans.
    view = Utils.findRequiredView(source, R.id.tvFollowNum, "field 'tvFollowNum' and method 'openFocuse'");
    target.tvFollowNum = Utils.castView(view, R.id.tvFollowNum, "field 'tvFollowNum'", TextView.class);
    tvFollowNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFocuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFansNum, "field 'tvFansNum' and method 'openFans'");
    target.tvFansNum = Utils.castView(view, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    tvFansNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFans();
      }
    });
    target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tvLoveNum, "field 'tvLoveNum'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    // This view is bound only for its click; the description names the method, so a missing id
    // reports which handler it was for.
    view = Utils.findRequiredView(source, R.id.llSettting, "method 'openSettingActivity'");
    llSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibEdit, "method 'changeNickname'");
    ibEditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCollect, "method 'openCollect'");
    llCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLIke, "method 'openLike'");
    llLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLike();
      }
    });
    view = Utils.findRequiredView(source, R.id.llTopic, "method 'openTopic'");
    llTopicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.llMessage, "method 'openMessage'");
    llMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessage();
      }
    });
    // The contact-us row calls the fragment's generically named onClick, which opens
    // FeedbackActivity.
    view = Utils.findRequiredView(source, R.id.llContactUs, "method 'onClick'");
    llContactUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFocuse, "method 'openFocuse'");
    tvFocuseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFocuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFans, "method 'openFans'");
    tvFansClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFans();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoFragment2 target = this.target;
    // A second unbind throws instead of running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the old views.
    target.tvNickname = null;
    target.tvSex = null;
    target.ivMessage = null;
    target.flLogin = null;
    target.userIv = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.tvLoveNum = null;
    target.tvIntro = null;

    // Listeners are removed so these views no longer call into the fragment.
    userIvClickView.setOnClickListener(null);
    userIvClickView = null;
    tvFollowNumClickView.setOnClickListener(null);
    tvFollowNumClickView = null;
    tvFansNumClickView.setOnClickListener(null);
    tvFansNumClickView = null;
    llSettingClickView.setOnClickListener(null);
    llSettingClickView = null;
    ibEditClickView.setOnClickListener(null);
    ibEditClickView = null;
    llCollectClickView.setOnClickListener(null);
    llCollectClickView = null;
    llLikeClickView.setOnClickListener(null);
    llLikeClickView = null;
    llTopicClickView.setOnClickListener(null);
    llTopicClickView = null;
    llMessageClickView.setOnClickListener(null);
    llMessageClickView = null;
    llContactUsClickView.setOnClickListener(null);
    llContactUsClickView = null;
    tvFocuseClickView.setOnClickListener(null);
    tvFocuseClickView = null;
    tvFansClickView.setOnClickListener(null);
    tvFansClickView = null;
  }
}
