/*
 * Connects a UserInfoController to the views of an inflated hierarchy and later undoes the link.
 * The constructor looks up each view by id and assigns it to the controller's matching field. For
 * tappable views it also installs a listener that calls the matching controller method, and unbind
 * reverses both steps. Views that only carry a listener are kept in fields of this class, because
 * unbind needs them to remove the listener.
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

public class UserInfoController_ViewBinding implements Unbinder {
  /**
   * Controller being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private UserInfoController target;

  /**
   * Each of these numbered fields keeps one tapped view found in the constructor, so unbind can
   * detach its listener later.
   */
  private View view2131231094;

  private View view2131231064;

  private View view2131231053;

  private View view2131230853;

  private View view2131231242;

  private View view2131231163;

  private View view2131231162;

  private View view2131231131;

  private View view2131231099;

  private View view2131230854;

  /**
   * Every lookup is required: if source lacks any of the ids, the library's lookup throws and
   * binding stops partway, leaving the fields assigned before it already set on target.
   */
  public UserInfoController_ViewBinding(final UserInfoController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a change of view type in the layout
    // fails here instead of at first use.
    target.tvSexConstellation = Utils.findRequiredViewAsType(source, R.id.tvSexConstellation, "field 'tvSexConstellation'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tvIntro, "field 'tvIntro'", TextView.class);
    target.tvFocuseNum = Utils.findRequiredViewAsType(source, R.id.tvFocuseNum, "field 'tvFocuseNum'", TextView.class);
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tvLoveNum, "field 'tvLoveNum'", TextView.class);
    target.tvVisitor = Utils.findRequiredViewAsType(source, R.id.tvVisitor, "field 'tvVisitor'", TextView.class);
    // ivHead is both a field and a tap target. One lookup serves both, with castView doing the
    // type check, and the same view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openHeadView'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    view2131231064 = view;
    // The debouncing listener ignores a click that closely follows an earlier debounced click;
    // otherwise it calls doClick, which forwards to the controller.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHeadView();
      }
    });
    target.flTags = Utils.findRequiredViewAsType(source, R.id.flTags, "field 'flTags'", FlowLayout.class);
    target.ivBackgroup = Utils.findRequiredViewAsType(source, R.id.ivBackgroup, "field 'ivBackgroup'", SimpleDraweeView.class);
    target.ivMedal = Utils.findRequiredViewAsType(source, R.id.ivMedal, "field 'ivMedal'", SimpleDraweeView.class);
    target.llMedal = Utils.findRequiredViewAsType(source, R.id.llMedal, "field 'llMedal'", LinearLayout.class);
    target.tvCollectionNum = Utils.findRequiredViewAsType(source, R.id.tvCollectionNum, "field 'tvCollectionNum'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    // Views from here on are only tap targets, so the controller gets no field for them; the
    // description string names the method for the lookup's error message.
    view = Utils.findRequiredView(source, R.id.ivSetting, "method 'openSettingActivity'");
    view2131231094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettingActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'changeNickname'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.clBadge, "method 'openBadge'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBadge();
      }
    });
    view = Utils.findRequiredView(source, R.id.llVisitor, "method 'openVisitor'");
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVisitor();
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
    view = Utils.findRequiredView(source, R.id.llAddTag, "method 'goAddTag'");
    view2131231131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAddTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSkinChange, "method 'changeSkin'");
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSkin();
      }
    });
    view = Utils.findRequiredView(source, R.id.clLike, "method 'openLike'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLike();
      }
    });
  }

  /**
   * Reverses the constructor and throws if it is called a second time.
   */
  @Override
  public void unbind() {
    UserInfoController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a repeat call fails at the check above even if
    // the rest of this method throws.
    this.target = null;

    // Nulling the controller's view fields lets the hierarchy be freed while the controller lives
    // on; calling initUserInfo after this throws NullPointerException.
    target.tvSexConstellation = null;
    target.tvNickname = null;
    target.tvIntro = null;
    target.tvFocuseNum = null;
    target.tvFansNum = null;
    target.tvLoveNum = null;
    target.tvVisitor = null;
    target.ivHead = null;
    target.flTags = null;
    target.ivBackgroup = null;
    target.ivMedal = null;
    target.llMedal = null;
    target.tvCollectionNum = null;
    target.ivEmpty = null;

    // Removing each listener breaks the reference from the view back to target, and this class's
    // own field is cleared afterwards.
    view2131231094.setOnClickListener(null);
    view2131231094 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131231131.setOnClickListener(null);
    view2131231131 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
