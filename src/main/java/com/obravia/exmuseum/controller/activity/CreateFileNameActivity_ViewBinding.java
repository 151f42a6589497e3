/*
 * Binds CreateFileNameActivity's name field and sends clicks on its back and next buttons to back
 * and next. It keeps those two views so unbind can detach their listeners; unbind may run once,
 * and a second call throws.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class CreateFileNameActivity_ViewBinding implements Unbinder {
  private CreateFileNameActivity target;

  private View view2131230813;

  private View view2131231003;

  public CreateFileNameActivity_ViewBinding(CreateFileNameActivity target) {
    // Roots the lookup at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CreateFileNameActivity_ViewBinding(final CreateFileNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if etPhoto is missing or is not an EditText.
    target.etPhoto = Utils.findRequiredViewAsType(source, R.id.etPhoto, "field 'etPhoto'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ibNext, "method 'next'");
    view2131231003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    CreateFileNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before clearing, so a repeated unbind fails the check above.
    this.target = null;

    target.etPhoto = null;

    view2131230813.setOnClickListener(null);
    view2131230813 = null;
    view2131231003.setOnClickListener(null);
    view2131231003 = null;
  }
}
