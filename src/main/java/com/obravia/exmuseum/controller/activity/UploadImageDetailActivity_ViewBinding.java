/*
 * Connects an UploadImageDetailActivity to its layout by looking up the photo view and three
 * clickable views under a source view. Clicks on these views are routed through debouncing
 * listeners to the activity's back, replace and delete methods. The clickable views are kept here
 * so that unbind can detach their listeners and clear the activity's field.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.MyPhotoView;

public class UploadImageDetailActivity_ViewBinding implements Unbinder {
  private UploadImageDetailActivity target;

  /**
   * Each stored view exists only so unbind can remove its listener; all three are set once in the
   * constructor.
   */
  private View view2131231034;

  private View view2131231087;

  private View view2131231052;

  public UploadImageDetailActivity_ViewBinding(UploadImageDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public UploadImageDetailActivity_ViewBinding(final UploadImageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a MyPhotoView; the message
    // string names the field for that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", MyPhotoView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRepalce, "method 'replace'");
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.replace();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'delete'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override
  public void unbind() {
    UploadImageDetailActivity target = this.target;
    // A second unbind fails fast instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
  }
}
