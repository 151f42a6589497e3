/*
 * Base fragment that keeps one content view for its whole life, exposes the host activity as a
 * typed field, and can move a chosen view below the system status bar. onCreateView drives setup
 * and then calls initStatusHeight. That method picks the target view from getStatebarId or
 * getStatebarView and hands it to fitStatusView. Subclasses steer this path through the
 * overridable hooks and get notified of height changes through onUpdateStatusHeight.
 */
package com.obravia.exmuseum.controller.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obravia.exmuseum.controller.activity.BaseActivity;

/**
 * Inflates getContentLayout once, binds views and calls init. Status bar fitting runs once for each
 * rootView.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment {
  /**
   * Set in onAttach, so it is null before the fragment attaches.
   */
  protected A            mActivity;
  private   Unbinder     unbinder;
  protected View         rootView;
  private   View         fittedView;

  protected abstract int getContentLayout();

  protected abstract void init();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is kept across view recreation, so inflation and init happen only on the first
    // call; views bound by this class are bound again when rootView is reused.
    if (rootView == null) {
      rootView = inflater.inflate(getContentLayout(), container, false);
      unbinder = ButterKnife.bind(this, rootView);
      init();
    } else if (unbinder != null) {
      unbinder = ButterKnife.bind(this, rootView);
    }
    // Runs once per rootView, since the padding and height stay on a reused rootView.
    if (fittedView != rootView) {
      fittedView = rootView;
      initStatusHeight();
    }
    return rootView;
  }

  public boolean isFitStatusBar() {
    return true;
  }

  private void initStatusHeight() {
    if (isFitStatusBar()) {
      // Below Lollipop no view is fitted.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ViewGroup statusView = null;
        if (getStatebarId() != 0) {
          statusView = (ViewGroup) rootView.findViewById(getStatebarId());
        }
        // A view from getStatebarView wins over one found by getStatebarId, because it is assigned
        // second.
        if (getStatebarView() != null) {
          statusView = getStatebarView();
        }
        if (statusView != null) {
          fitStatusView(statusView, isAddStatusBarHeight());
        }
      }
    }
  }

  public ViewGroup getStatebarView() {
    return null;
  }

  public int getStatebarId() {
    return 0;
  }

  public boolean isAddStatusBarHeight() {
    return false;
  }

  public boolean isAddStatusBarPadding() {
    return true;
  }

  protected void fitStatusView(final ViewGroup viewGroup, boolean isAdd) {
    // The bar height is added to the existing top padding; for example, 8px of padding and a 24px
    // bar give 32px.
    if (isAddStatusBarPadding()) viewGroup.setPadding(
            viewGroup.getPaddingLeft(),
            viewGroup.getPaddingTop() + getStatusBarHeight(),
            viewGroup.getPaddingRight(),
            viewGroup.getPaddingBottom());
    if (isAdd) {
      // 等布局完成后再增加高度
      viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          int height = viewGroup.getHeight();  //获取view的高度
          // An unmeasured view reports 0, so the declared layout height is used instead; for
          // example, a declared 56px with a 24px bar ends at 80px.
          if (height == 0) {
            height = viewGroup.getLayoutParams().height;
          }
          viewGroup.getLayoutParams().height = height + getStatusBarHeight();
          viewGroup.requestLayout();//重新设置
          // The listener removes itself after its first pass, so the height is added once and not
          // on every layout.
          viewGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
          onUpdateStatusHeight();
        }
      });
    }
  }

  public void onUpdateStatusHeight() {

  }

  //获取状态栏高度
  public int getStatusBarHeight() {
    int result = 0;
    // getIdentifier returns 0 when the platform dimension is not found, and in that case this
    // method returns 0 as well.
    int resourceId = getResources().getIdentifier(
            "status_bar_height",
            "dimen",
            "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelOffset(resourceId);
    }
    return result;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.mActivity = (A) activity;
  }

  public View getRootView() {
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) unbinder.unbind(); // null when a subclass inflated rootView itself and skipped binding
  }

  public A getCurActivity() {
    return mActivity;
  }
}
