/*
 * Connects NewCommonToolBar's back view, title, left and right text and confirm button to its
 * inflated layout, and sends back-view clicks to finish. unbind undoes this a single time.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class NewCommonToolBar_ViewBinding implements Unbinder {
  private NewCommonToolBar target;

  private View btnBackView;

  /**
   * The toolbar serves as both target and search root because its layout was inflated into it.
   */
  public NewCommonToolBar_ViewBinding(NewCommonToolBar target2) {
    this(target2, target2);
  }

  public NewCommonToolBar_ViewBinding(final NewCommonToolBar target2, View source) {
    target = target2;

    View view;
    // A missing id throws with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finish'");
    target2.btnBack = view;
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target2.finish(p0);
      }
    });
    target2.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target2.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target2.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    // Only the back view gets a listener here; the other clicks come from the toolbar's setters.
    target2.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NewCommonToolBar target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.btnConfirm = null;

    // Removing the listener stops clicks from calling finish on a toolbar whose fields are now
    // null.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
