package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class PrivateFileEditActivity_ViewBinding implements Unbinder {
  private PrivateFileEditActivity target;

  private View viewStory;

  private View viewOldGoods;

  private View viewPhoto;

  private View viewMemory;

  private View viewBack;

  public PrivateFileEditActivity_ViewBinding(PrivateFileEditActivity target) {
    // Searches the window's decor view, so every id below must be somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PrivateFileEditActivity_ViewBinding(final PrivateFileEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The
    // description string names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.llTopTag = Utils.findRequiredViewAsType(source, R.id.llTopTag, "field 'llTopTag'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llStory, "method 'onSelect'");
    viewStory = view;
    // A debouncing listener ignores a further click that arrives before the previous one has been
    // handled. It passes the clicked view as p0, and onSelect uses that view's id to pick the tab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llOldGoods, "method 'onSelect'");
    viewOldGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPhoto, "method 'onSelect'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMemory, "method 'onSelect'");
    viewMemory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PrivateFileEditActivity target = this.target;
    // Bindings can be cleared once; a second call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.flContainer = null;
    target.llTopTag = null;

    // Detaching each listener drops its reference to the activity, so the views no longer reach it
    // once unbound.
    viewStory.setOnClickListener(null);
    viewStory = null;
    viewOldGoods.setOnClickListener(null);
    viewOldGoods = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewMemory.setOnClickListener(null);
    viewMemory = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
