/*
 * Connects FileDetailToolBar's cover, title and follow views from its layout. It routes clicks on
 * the cover area and the back button to cover and finish. unbind releases the fields and both
 * click listeners.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class FileDetailToolBar_ViewBinding implements Unbinder {
  private FileDetailToolBar target;

  private View llCoverView;

  private View btnBackView;

  public FileDetailToolBar_ViewBinding(FileDetailToolBar target) {
    this(target, target);
  }

  public FileDetailToolBar_ViewBinding(final FileDetailToolBar target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent; the message names both the field and the method that
    // need the view.
    view = Utils.findRequiredView(source, R.id.llCover, "field 'llCover' and method 'cover'");
    target.llCover = Utils.castView(view, R.id.llCover, "field 'llCover'", LinearLayout.class);
    llCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cover(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.ivFollow, "field 'ivFollow'", ImageView.class);
    // The back button is needed only for its click. It is kept in btnBackView for unbind but never
    // stored on the target.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'finish'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileDetailToolBar target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCover = null;
    target.tvTitle = null;
    target.ivFollow = null;

    // Both listeners are removed so the views stop calling into the released target.
    llCoverView.setOnClickListener(null);
    llCoverView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
