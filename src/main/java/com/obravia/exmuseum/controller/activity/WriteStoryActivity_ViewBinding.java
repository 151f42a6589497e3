/*
 * Binds WriteStoryActivity's layout views to its fields and connects their clicks to its methods,
 * using ButterKnife's Utils lookups. The two-argument constructor does every lookup at once
 * against a source view. The one-argument form uses the activity window's decor view as that
 * source. Each view that gets a click listener is also kept in a field of this class, so that
 * unbind can later detach its listener and null the activity's view fields. Every lookup is
 * required, so the layout must already be set when binding runs. unbind may run only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SkinLinearLayout;

public class WriteStoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private WriteStoryActivity target;

  /**
   * Each of the following View fields holds one view that received a click listener, so unbind can
   * remove that listener. Views bound only as fields, such as ivSelect or etContent, are not kept
   * here.
   */
  private View view2131231032;

  private View view2131230874;

  private View view2131231096;

  private View view2131231659;

  private View view2131230803;

  private View view2131230972;

  private View view2131231098;

  private View view2131230875;

  private View view2131230876;

  private View view2131230877;

  private View view2131230878;

  private View view2131230879;

  private View view2131230880;

  private View view2131230881;

  public WriteStoryActivity_ViewBinding(WriteStoryActivity target) {
    // Looks views up under the window's decor view, which holds the whole activity content, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredView throws if the id is absent from source, and castView throws if the view
   * is not of the field's type. The quoted description names the field or method in that error.
   */
  public WriteStoryActivity_ViewBinding(final WriteStoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivAlign, "field 'ivAlign' and method 'change'");
    target.ivAlign = Utils.castView(view, R.id.ivAlign, "field 'ivAlign'", ImageView.class);
    view2131231032 = view;
    // ButterKnife's DebouncingOnClickListener sends clicks to doClick while suppressing rapid
    // repeats. The anonymous listener captures target, so the view keeps the activity reachable
    // until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    // cvSkin1 is both the initial lastSkinView and, like cvSkin2 to cvSkin8, a skin choice. Every
    // skin view passes itself to selectSkin, so the activity can tell which one was clicked.
    view = Utils.findRequiredView(source, R.id.cvSkin1, "field 'lastSkinView' and method 'selectSkin'");
    target.lastSkinView = Utils.castView(view, R.id.cvSkin1, "field 'lastSkinView'", ViewGroup.class);
    view2131230874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'shareOnClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    view2131231096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareOnClick();
      }
    });
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", SimpleDraweeView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvTag, "field 'tvTag' and method 'openTag'");
    target.tvTag = Utils.castView(view, R.id.tvTag, "field 'tvTag'", TextView.class);
    view2131231659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTag();
      }
    });
    target.llBottomParent = Utils.findRequiredViewAsType(source, R.id.llBottomParent, "field 'llBottomParent'", LinearLayout.class);
    // bgMatte is stored as a plain View, so no cast check is needed.
    view = Utils.findRequiredView(source, R.id.bgMatte, "field 'bgMatte' and method 'bgClick'");
    target.bgMatte = view;
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bgClick();
      }
    });
    target.flSkin = Utils.findRequiredViewAsType(source, R.id.flSkin, "field 'flSkin'", FrameLayout.class);
    target.skinLinearLayout = Utils.findRequiredViewAsType(source, R.id.skinLinearLayout, "field 'skinLinearLayout'", SkinLinearLayout.class);
    // flSelect and ivSkin are bound only for their clicks. The activity has no field for them.
    view = Utils.findRequiredView(source, R.id.flSelect, "method 'openPhoneSelect'");
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPhoneSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSkin, "method 'popSkinWindow'");
    view2131231098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popSkinWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin2, "method 'selectSkin'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cvSkin3, "method 'selectSkin'");
    view2131230876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cvSkin4, "method 'selectSkin'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cvSkin5, "method 'selectSkin'");
    view2131230878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cvSkin6, "method 'selectSkin'");
    view2131230879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.cvSkin7, "method 'selectSkin'");
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin8, "method 'selectSkin'");
    view2131230881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local, then clears the field first, so a repeated call hits the null
    // check and throws instead of clearing twice.
    WriteStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it holds no references to views of a layout that is
    // going away.
    target.ivAlign = null;
    target.lastSkinView = null;
    target.ivShare = null;
    target.ivSelect = null;
    target.etContent = null;
    target.tvTag = null;
    target.llBottomParent = null;
    target.bgMatte = null;
    target.flSkin = null;
    target.skinLinearLayout = null;

    // Removes each listener before dropping the view. The listeners capture the activity and would
    // otherwise stay attached to views that may outlive it.
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131230874.setOnClickListener(null);
    view2131230874 = null;
    view2131231096.setOnClickListener(null);
    view2131231096 = null;
    view2131231659.setOnClickListener(null);
    view2131231659 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;

    view2131230876.setOnClickListener(null);
    view2131230876 = null;
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230878.setOnClickListener(null);
    view2131230878 = null;
    view2131230879.setOnClickListener(null);
    view2131230879 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230881.setOnClickListener(null);
    view2131230881 = null;
  }
}
