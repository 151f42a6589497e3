/*
 * Connects ThemUserInfoController's annotated fields and click methods to views in an inflated
 * layout; ButterKnife.bind in the base constructor finds and runs this constructor by the target's
 * class name. The constructor looks up each view, assigns fields and attaches debouncing click
 * listeners that call the target's handlers; unbind undoes both so the layout no longer reaches
 * the controller.
 */
package com.obravia.exmuseum.controller.bindview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

import org.apmem.tools.layouts.FlowLayout;

public class ThemUserInfoController_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear it; null afterwards, which marks the binding as cleared.
   */
  private ThemUserInfoController target;

  /**
   * Each click-bound view is kept so unbind can remove its listener; three of them also back
   * target fields, four are click-only.
   */
  private View view2131231064;

  private View view2131231060;

  private View view2131231093;

  private View view2131231135;

  private View view2131231163;

  private View view2131231162;

  private View view2131231034;

  public ThemUserInfoController_ViewBinding(final ThemUserInfoController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view has another type, so a layout change that drops one of
    // these ids fails at construction.
    target.tvSexConstellation = Utils.findRequiredViewAsType(source, R.id.tvSexConstellation, "field 'tvSexConstellation'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvFocuseNum = Utils.findRequiredViewAsType(source, R.id.tvFocuseNum, "field 'tvFocuseNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tvLoveNum, "field 'tvLoveNum'", TextView.class);
    target.tvBadgeNum = Utils.findRequiredViewAsType(source, R.id.tvBadgeNum, "field 'tvBadgeNum'", TextView.class);
    // ivHead is both a field and a click target, so it is found once as a plain View, cast for the
    // field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openHeadImg'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    view2131231064 = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a double tap does
    // not open two screens or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHeadImg();
      }
    });
    target.flTags = Utils.findRequiredViewAsType(source, R.id.flTags, "field 'flTags'", FlowLayout.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.ivBackgroup, "field 'ivBackgroup'", SimpleDraweeView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", SimpleDraweeView.class);
    target.llMedal = Utils.findRequiredViewAsType(source, R.id.llMedal, "field 'llMedal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivFocus, "field 'ivFocus' and method 'focus'");
    target.ivFocus = Utils.castView(view, R.id.ivFocus, "field 'ivFocus'", ImageView.class);
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.focus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'send'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // llBadge and the views below have no field, only a click method, so they are looked up and
    // kept for unbind alone.
    view = Utils.findRequiredView(source, R.id.llBadge, "method 'openBadge'");
    view2131231135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBadge();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFocus, "method 'openFoucus'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFoucus();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFans, "method 'openFans'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ThemUserInfoController target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the controller; any later use of them in the
    // controller would throw NullPointerException.
    target.tvSexConstellation = null;
    target.tvNickname = null;
    target.tvIntro = null;
    target.tvFocuseNum = null;
    target.tvFansNum = null;
    target.tvLoveNum = null;
    target.tvBadgeNum = null;
    target.ivHead = null;
    target.flTags = null;
    target.ivBackgroup = null;
    target.ivMedal = null;
    target.llMedal = null;
    target.ivFocus = null;
    target.ivSend = null;

    // Removing listeners drops the anonymous classes that hold target, so the views no longer keep
    // the controller alive.
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231135.setOnClickListener(null);
    view2131231135 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
  }
}
