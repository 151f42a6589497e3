/*
 * Binds SharedDialog's report icon as both a field and a click target, routes the five platform
 * views to onSharedClicked with the tapped view, and sends btnCancel to cancel. Every clickable
 * view is kept in a field so unbind can remove its listener; only ivReport is also written to the
 * dialog.
 */
package com.obravia.exmuseum.controller.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SharedDialog_ViewBinding implements Unbinder {
  private SharedDialog target;

  private View ivReportView;

  private View wechatView;

  private View wechatCircleView;

  private View qqView;

  private View qzoneView;

  private View weiboView;

  private View btnCancelView;

  public SharedDialog_ViewBinding(SharedDialog target) {
    // Searches the dialog's window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SharedDialog_ViewBinding(final SharedDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ivReport field and reportClick. castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivReport, "field 'ivReport' and method 'reportClick'");
    target.ivReport = Utils.castView(view, R.id.ivReport, "field 'ivReport'", ImageView.class);
    ivReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, which reportClick forwards to its listener.
        target.reportClick(p0);
      }
    });
    // All five platform views share onSharedClicked, which tells them apart by the passed view's
    // id.
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onSharedClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatCircle, "method 'onSharedClicked'");
    wechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onSharedClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "method 'onSharedClicked'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "method 'onSharedClicked'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'cancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the dialog's overridden cancel, which dismisses.
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SharedDialog target = this.target;
    // A second call throws. Target is cleared first, then the field and all seven listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReport = null;

    ivReportView.setOnClickListener(null);
    ivReportView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatCircleView.setOnClickListener(null);
    wechatCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
