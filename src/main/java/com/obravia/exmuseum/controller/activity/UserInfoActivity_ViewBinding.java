/*
 * Binds UserInfoActivity's nine annotated views under a source view and connects each one's
 * clicks, through a debouncing listener, to its handler. ivHead goes to openPhoneSelect; the
 * nickname, intro, constellation and city texts go to their open methods; the gender icons go to
 * clickBoy and clickGril; and both ivBg and tvBg go to selectBg. Each view is looked up once, cast
 * into the activity's field and also kept here, so that unbind can null those fields and detach
 * every listener.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * One field per clickable view, kept only for unbind; each is assigned once in the constructor.
   */
  private View view2131231064;

  private View view2131231621;

  private View view2131231599;

  private View view2131231549;

  private View view2131231039;

  private View view2131231063;

  private View view2131231539;

  private View view2131231038;

  private View view2131231532;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent and castView throws if its type differs; the
    // message names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openPhoneSelect'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    view2131231064 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap cannot launch the same
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoneSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickname, "field 'tvNickname' and method 'openNickname'");
    target.tvNickname = Utils.castView(view, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    view2131231621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIntro, "field 'tvIntro' and method 'openIntro'");
    target.tvIntro = Utils.castView(view, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    view2131231599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openIntro();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConstellation, "field 'tvConstellation' and method 'openConstellation'");
    target.tvConstellation = Utils.castView(view, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openConstellation();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBoy, "field 'ivBoy' and method 'clickBoy'");
    target.ivBoy = Utils.castView(view, R.id.ivBoy, "field 'ivBoy'", ImageView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGirl, "field 'ivGirl' and method 'clickGril'");
    target.ivGirl = Utils.castView(view, R.id.ivGirl, "field 'ivGirl'", ImageView.class);
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGril();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'openCityActivity'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    view2131231539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCityActivity();
      }
    });
    // ivBg and tvBg share selectBg, so either the image or its placeholder text starts a
    // background pick.
    view = Utils.findRequiredView(source, R.id.ivBg, "field 'ivBg' and method 'selectBg'");
    target.ivBg = Utils.castView(view, R.id.ivBg, "field 'ivBg'", SimpleDraweeView.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBg, "field 'tvBg' and method 'selectBg'");
    target.tvBg = Utils.castView(view, R.id.tvBg, "field 'tvBg'", TextView.class);
    view2131231532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBg();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity must not use any bound view, because each of those fields is now
    // null.
    target.ivHead = null;
    target.tvNickname = null;
    target.tvIntro = null;
    target.tvConstellation = null;
    target.ivBoy = null;
    target.ivGirl = null;
    target.tvCity = null;
    target.ivBg = null;
    target.tvBg = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231621.setOnClickListener(null);
    view2131231621 = null;
    view2131231599.setOnClickListener(null);
    view2131231599 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231539.setOnClickListener(null);
    view2131231539 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231532.setOnClickListener(null);
    view2131231532 = null;
  }
}
