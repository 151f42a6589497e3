/*
 * Connects PhotoViewActivity to its layout: it fills the counter views and routes clicks on the
 * menu icon to openMenu through a debounced listener. unbind releases these references, and it may
 * run only once per binding.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class PhotoViewActivity_ViewBinding implements Unbinder {
  private PhotoViewActivity target;

  private View view2131231073;

  public PhotoViewActivity_ViewBinding(PhotoViewActivity target) {
    // With no source view given, the window's decor view is the root that every id is searched
    // from.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewActivity_ViewBinding(final PhotoViewActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails if the id is missing from the layout or the view has a different
    // type; the string names the field in that error.
    target.tvCurIndex = Utils.findRequiredViewAsType(source, R.id.tvCurIndex, "field 'tvCurIndex'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivMenu, "method 'openMenu'");
    view2131231073 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens one menu rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurIndex = null;
    target.tvCount = null;
    target.llCount = null;

    // The listener is removed from the stored menu view as well, so the view no longer holds the
    // activity after unbind.
    view2131231073.setOnClickListener(null);
    view2131231073 = null;
  }
}
