/*
 * Connects NewCommonToolBar2_6's five view fields to its layout and routes back-view clicks to
 * finish. unbind can run once and clears those fields and the listener.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class NewCommonToolBar2_6_ViewBinding implements Unbinder {
  private NewCommonToolBar2_6 target;

  private View btnBackView;

  public NewCommonToolBar2_6_ViewBinding(NewCommonToolBar2_6 target) {
    this(target, target);
  }

  public NewCommonToolBar2_6_ViewBinding(final NewCommonToolBar2_6 target, View source) {
    this.target = target;

    View view;
    // Stored without a cast because the field is a plain View. Throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finish'");
    target.btnBack = view;
    btnBackView = view;
    // The debouncing listener ignores a repeat tap that lands before it re-enables, so a fast
    // double tap does not run finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NewCommonToolBar2_6 target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.btnConfirm = null;

    // Detaches the click path so the view no longer reaches the released toolbar.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
