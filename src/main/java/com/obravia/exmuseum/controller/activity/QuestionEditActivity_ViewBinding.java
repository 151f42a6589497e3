/*
 * Connects a QuestionEditActivity to its layout. It finds the three required views by id and
 * assigns them to the activity's fields. Clicks on ivCancel and tvUpload are routed to cancel and
 * upload through debouncing listeners. unbind undoes all of this: it nulls the fields and detaches
 * both listeners.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

import org.apmem.tools.layouts.FlowLayout;

public class QuestionEditActivity_ViewBinding implements Unbinder {
  private QuestionEditActivity target;

  private View viewIvCancel;

  private View viewTvUpload;

  /**
   * Uses the window's decor view as the root for the id lookups, so the content view must already
   * be set.
   */
  public QuestionEditActivity_ViewBinding(QuestionEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionEditActivity_ViewBinding(final QuestionEditActivity target, View source) {
    this.target = target;

    View view;
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.etDescribe, "field 'etDescribe'", EditText.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'llImage'", LinearLayout.class);
    target.flTag = Utils.findRequiredViewAsType(source, R.id.flTag, "field 'flTag'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'cancel'");
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUpload, "method 'upload'");
    viewTvUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
  }

  @Override
  public void unbind() {
    QuestionEditActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDescribe = null;
    target.llImage = null;
    target.flTag = null;

    // Both click views are kept as fields only so that their listeners can be removed here.
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewTvUpload.setOnClickListener(null);
    viewTvUpload = null;
  }
}
