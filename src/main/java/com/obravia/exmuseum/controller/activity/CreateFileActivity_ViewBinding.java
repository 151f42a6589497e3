/*
 * Wires the create-file screen's views to its CreateFileActivity target and routes their clicks to
 * its handlers, then undoes that wiring on unbind. The constructor looks up each view under the
 * given root and assigns typed views to the target's fields. It also keeps every clickable view in
 * a private field so unbind can later detach its listener. Both photo views lead to selectPhoto
 * and the eight skin cards share selectSkin, while the start, end, back, delete and create views
 * each reach their own handler. unbind must run once, after the constructor; a second call throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SkinLinearLayout;

public class CreateFileActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called; unbind sets it to null,
   * which is how a repeated unbind is detected.
   */
  private CreateFileActivity target;

  /**
   * Each view field below keeps one view that got a click listener, so unbind can remove that
   * listener; this one holds the R.id.sdvUploading view.
   */
  private View view2131231200;

  private View view2131231110;

  private View view2131231033;

  private View view2131231099;

  private View view2131230875;

  private View view2131231036;

  private View view2131231056;

  private View view2131231054;

  private View view2131231059;

  private View view2131231057;

  private View view2131231055;

  private View view2131231058;

  private View view2131231060;

  private View view2131231053;

  private View view2131230807;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * layout.
   */
  public CreateFileActivity_ViewBinding(CreateFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups use findRequiredView, which throws when an id is absent from source. A layout
   * missing any of these ids therefore fails here rather than later with a null field, and the
   * description string names the field or method in that error.
   */
  public CreateFileActivity_ViewBinding(final CreateFileActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tvStartDate, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tvEndDate, "field 'tvEndDate'", TextView.class);
    // sdvUploading is both a field and a click target: it is found as a plain View first, cast to
    // SimpleDraweeView for the field, and the uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.sdvUploading, "field 'sdvUploading' and method 'selectPhoto'");
    target.sdvUploading = Utils.castView(view, R.id.sdvUploading, "field 'sdvUploading'", SimpleDraweeView.class);
    view2131231200 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click's
    // main-thread turn has ended, so a fast double tap calls selectPhoto once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    // ivReplace calls the same selectPhoto as sdvUploading, so picking a photo and replacing it
    // share one handler.
    view = Utils.findRequiredView(source, R.id.ivReplace, "field 'ivReplace' and method 'selectPhoto'");
    target.ivReplace = Utils.castView(view, R.id.ivReplace, "field 'ivReplace'", ImageView.class);
    view2131231110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'delete'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    view2131231033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.ivCreateImage = Utils.findRequiredViewAsType(source, R.id.ivCreateImage, "field 'ivCreateImage'", ImageView.class);
    target.skinLinearLayout = Utils.findRequiredViewAsType(source, R.id.skinLinearLayout, "field 'skinLinearLayout'", SkinLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCreateFile, "field 'tvCreateFile' and method 'createFileOnclick'");
    target.tvCreateFile = Utils.castView(view, R.id.tvCreateFile, "field 'tvCreateFile'", TextView.class);
    view2131231099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createFileOnclick();
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    // llStart has no field on the target; only its listener is set, and the view is kept solely so
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.llStart, "method 'selectStartTime'");
    view2131230875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.llEnd, "method 'selectEndTime'");
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEndTime();
      }
    });
    // All eight skin cards call selectSkin with the clicked view p0, so the handler must tell them
    // apart by that view, for example by its id. Adding a ninth card needs a block like these plus
    // a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.cvSkin1, "method 'selectSkin'");
    view2131231056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin2, "method 'selectSkin'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin3, "method 'selectSkin'");
    view2131231059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin4, "method 'selectSkin'");
    view2131231057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin5, "method 'selectSkin'");
    view2131231055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin6, "method 'selectSkin'");
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin7, "method 'selectSkin'");
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvSkin8, "method 'selectSkin'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSkin(p0);
      }
    });
    // ivBack, like llStart and llEnd, is bound only for its click and gets no target field.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing, so a second call hits the
    // null check and throws instead of touching views that were already cleared.
    CreateFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's view fields drops its references to this layout's views.
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.sdvUploading = null;
    target.etName = null;
    target.ivReplace = null;
    target.ivDelete = null;
    target.ivCreateImage = null;
    target.skinLinearLayout = null;
    target.tvCreateFile = null;
    target.flTitle = null;

    // Removing each listener detaches the anonymous listeners, which hold target, from the views;
    // the views that have no target field are released only through these lines.
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
    view2131231110.setOnClickListener(null);
    view2131231110 = null;
    view2131231033.setOnClickListener(null);
    view2131231033 = null;
    view2131231099.setOnClickListener(null);
    view2131231099 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231056.setOnClickListener(null);
    view2131231056 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231059.setOnClickListener(null);
    view2131231059 = null;
    view2131231057.setOnClickListener(null);
    view2131231057 = null;
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
