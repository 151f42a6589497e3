/*
 * Wires the guide screen. It finds the pager, the indicator and the enter image by id in the given
 * root, which is the decor view by default, and assigns them to the activity's fields. Clicks on
 * the enter image call openEnter. unbind clears those fields and the listener, and it throws if
 * called twice.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.ImageViewIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View view7f09018a;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imageViewIndicator = Utils.findRequiredViewAsType(source, R.id.lineIndicator, "field 'imageViewIndicator'", ImageViewIndicator.class);
    // The enter view is both a field and the click source, so it is looked up once and then cast
    // to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.ivEnter, "field 'ivEnter' and method 'openEnter'");
    target.ivEnter = Utils.castView(view, R.id.ivEnter, "field 'ivEnter'", ImageView.class);
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEnter();
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.imageViewIndicator = null;
    target.ivEnter = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the cleared activity.
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
  }
}
