/*
 * Connects three views in a MemoryEditActivity layout to the activity's fields by resource id, and
 * sets them back to null on unbind. Building the object fills the fields. Unbind clears them and
 * works only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class MemoryEditActivity_ViewBinding implements Unbinder {
  private MemoryEditActivity target;

  public MemoryEditActivity_ViewBinding(MemoryEditActivity target) {
    // This one-argument form searches the activity's whole window decor view, so all three ids
    // must already be in the content view when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public MemoryEditActivity_ViewBinding(MemoryEditActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", EditText.class);
    target.contentNumTv = Utils.findRequiredViewAsType(source, R.id.content_num_tv, "field 'contentNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoryEditActivity target = this.target;
    // The first unbind sets target to null, so any later call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.contentNumTv = null;
  }
}
