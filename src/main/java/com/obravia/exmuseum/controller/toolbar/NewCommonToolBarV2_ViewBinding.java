/*
 * Fills the toolbar's view fields from a source view and routes back-button clicks to finish
 * through a debouncing listener. unbind clears those fields and the listener, and may run only
 * once per binding.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class NewCommonToolBarV2_ViewBinding implements Unbinder {
  private NewCommonToolBarV2 target;

  private View view2131230843;

  public NewCommonToolBarV2_ViewBinding(NewCommonToolBarV2 target) {
    // The toolbar is itself the view that holds the child ids, so it serves as both target and
    // source.
    this(target, target);
  }

  public NewCommonToolBarV2_ViewBinding(final NewCommonToolBarV2 target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the description names the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'finish'");
    target.btnBack = view;
    // Kept only so unbind can remove the click listener it sets below.
    view2131230843 = view;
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
    NewCommonToolBarV2 target = this.target;
    // A second unbind fails here because the target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvLeft = null;
    target.btnConfirm = null;

    // Removing the listener drops the anonymous class's hold on the target.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
  }
}
