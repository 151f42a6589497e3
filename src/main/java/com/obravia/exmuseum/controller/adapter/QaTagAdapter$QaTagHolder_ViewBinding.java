/*
 * Binds the four views of one question-tag row to QaTagAdapter.QaTagHolder, with no click
 * handling. The constructor finds each required view by id and stores it, already cast, on the
 * holder. unbind nulls all four fields, and it must run at most once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class QaTagAdapter$QaTagHolder_ViewBinding implements Unbinder {
  private QaTagAdapter.QaTagHolder target;

  public QaTagAdapter$QaTagHolder_ViewBinding(QaTagAdapter.QaTagHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, with a message naming the field.
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", TextView.class);
  }

  @Override
  public void unbind() {
    QaTagAdapter.QaTagHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvQuestion = null;
  }
}
