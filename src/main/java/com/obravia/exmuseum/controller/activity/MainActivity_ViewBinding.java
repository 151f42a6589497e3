/*
 * Binds MainActivity's views and tab clicks to a view hierarchy and releases them again. The
 * constructor looks up the container, the four tab icons and the unread badge under the source
 * view. It also attaches a click listener to each of the five tab containers that forwards the
 * clicked view to onBottomButtonClick. unbind reverses both steps and can succeed only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these fields holds one tab container, so unbind can detach its listener.
   */
  private View view7f0801cf;

  private View view7f0801f6;

  private View view7f0801b6;

  private View view7f0801cc;

  private View view7f0801f1;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an id is missing or the view has another type; the
    // quoted text names the field or method in that error.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.ivMuseum = Utils.findRequiredViewAsType(source, R.id.ivMuseum, "field 'ivMuseum'", ImageView.class);
    target.ivSquare = Utils.findRequiredViewAsType(source, R.id.ivSquare, "field 'ivSquare'", ImageView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.ivMessage, "field 'ivMessage'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    target.tvUnRead = Utils.findRequiredViewAsType(source, R.id.tvUnRead, "field 'tvUnRead'", TextView.class);
    view7f0801cf = Utils.findRequiredView(source, R.id.llMuseum, "method 'onBottomButtonClick'");
    // DebouncingOnClickListener drops repeat clicks that follow too closely, so rapid taps do not
    // each reach onBottomButtonClick.
    view7f0801cf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view7f0801f6 = Utils.findRequiredView(source, R.id.llSquare, "method 'onBottomButtonClick'");
    view7f0801f6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view7f0801b6 = Utils.findRequiredView(source, R.id.llDocument, "method 'onBottomButtonClick'");
    view7f0801b6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view7f0801cc = Utils.findRequiredView(source, R.id.llMessage, "method 'onBottomButtonClick'");
    view7f0801cc.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
    view7f0801f1 = Utils.findRequiredView(source, R.id.llSetting, "method 'onBottomButtonClick'");
    view7f0801f1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.ivMuseum = null;
    target.ivSquare = null;
    target.ivMessage = null;
    target.ivSetting = null;
    target.tvUnRead = null;

    // Listeners are removed so the views stop holding the activity through the anonymous listeners
    // that capture it.
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
    view7f0801b6.setOnClickListener(null);
    view7f0801b6 = null;
    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
    view7f0801f1.setOnClickListener(null);
    view7f0801f1 = null;
  }
}
