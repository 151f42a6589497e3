/*
 * Connects UserInfoControllerV2 to its inflated layout. The constructor assigns each required
 * child view to the controller's fields and attaches a debouncing click listener to eleven views,
 * each forwarding to the matching controller handler. It also builds the tvs list from the two tab
 * views. unbind nulls those fields and removes every listener it installed, and it may be called
 * only once.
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

public class UserInfoControllerV2_ViewBinding implements Unbinder {
  private UserInfoControllerV2 target;

  /**
   * Each clicked view is kept here only so that unbind can detach its listener.
   */
  private View view2131231229;

  private View view2131231411;

  private View view2131231044;

  private View view2131231215;

  private View view2131231378;

  private View view2131231376;

  private View view2131231384;

  private View view2131231512;

  private View view2131231456;

  private View view2131232148;

  private View view2131231976;

  public UserInfoControllerV2_ViewBinding(final UserInfoControllerV2 target, View source) {
    this.target = target;

    View view;
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tvConstellation, "field 'tvConstellation'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvFocuseNum = Utils.findRequiredViewAsType(source, R.id.tvFocuseNum, "field 'tvFocuseNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    // ivHead is both a field and a click target, so it is found once, cast to SimpleDraweeView and
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openHeadView'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    view2131231229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHeadView();
      }
    });
    target.llTags = Utils.findRequiredViewAsType(source, R.id.llTags, "field 'llTags'", LinearLayout.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.ivBackgroup, "field 'ivBackgroup'", SimpleDraweeView.class);
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tvCollectionNum, "field 'tvCollectionNum'", TextView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", ImageView.class);
    // Views bound only to a handler are not stored on the controller, and their lookup message
    // names just the method.
    view = Utils.findRequiredView(source, R.id.llMedal, "method 'openMedal'");
    view2131231411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMedal();
      }
    });
    view = Utils.findRequiredView(source, R.id.flAdd, "method 'openAddTag'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'changeNickname'");
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFocuse, "method 'openFoucus'");
    view2131231378 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFoucus();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFans, "method 'openFans'");
    view2131231376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFans();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGift, "method 'openGift'");
    view2131231384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGift();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTask, "method 'openTask'");
    view2131231512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProfile, "method 'openProfile'");
    view2131231456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
    // The tab handlers pass on the clicked view, so changeMeSelect can tell which tab to
    // highlight.
    view = Utils.findRequiredView(source, R.id.tvStory, "method 'onStoryClick'");
    view2131232148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoryClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDynamic, "method 'onDynamic'");
    view2131231976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDynamic(p0);
      }
    });
    // tvStory and tvDynamic are looked up again for the list. Both lookups are required and throw
    // if a view is absent, so the list holds tvStory and then tvDynamic.
    target.tvs = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tvStory, "field 'tvs'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tvDynamic, "field 'tvs'", TextView.class));
  }

  @Override
  public void unbind() {
    UserInfoControllerV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind throw.
    this.target = null;

    target.tvConstellation = null;
    target.ivSex = null;
    target.tvNickname = null;
    target.tvIntro = null;
    target.tvFocuseNum = null;
    target.tvFansNum = null;
    target.ivHead = null;
    target.llTags = null;
    target.ivBackgroup = null;
    target.tvCollectionNum = null;
    target.ivMedal = null;
    target.tvs = null;

    // Detaching each listener releases the anonymous listener's hold on the controller.
    view2131231229.setOnClickListener(null);
    view2131231229 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231378.setOnClickListener(null);
    view2131231378 = null;
    view2131231376.setOnClickListener(null);
    view2131231376 = null;
    view2131231384.setOnClickListener(null);
    view2131231384 = null;
    view2131231512.setOnClickListener(null);
    view2131231512 = null;
    view2131231456.setOnClickListener(null);
    view2131231456 = null;
    view2131232148.setOnClickListener(null);
    view2131232148 = null;
    view2131231976.setOnClickListener(null);
    view2131231976 = null;
  }
}
