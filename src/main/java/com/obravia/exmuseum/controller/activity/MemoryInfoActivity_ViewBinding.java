/*
 * Implements ButterKnife's Unbinder for MemoryInfoActivity. The constructor looks up each of the
 * ten annotated views by id and assigns it to the matching field. unbind sets those fields back to
 * null and may be called only once.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.toolbar.NewCommonToolBar;

public class MemoryInfoActivity_ViewBinding implements Unbinder {
  private MemoryInfoActivity target;

  public MemoryInfoActivity_ViewBinding(MemoryInfoActivity target) {
    // The one-argument form searches the window's decor view, so it has to run after
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public MemoryInfoActivity_ViewBinding(MemoryInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.etNickname, "field 'etNickname'", EditText.class);
    target.etBirth = Utils.findRequiredViewAsType(source, R.id.etBirth, "field 'etBirth'", EditText.class);
    target.etMusic = Utils.findRequiredViewAsType(source, R.id.etMusic, "field 'etMusic'", EditText.class);
    target.etMovie = Utils.findRequiredViewAsType(source, R.id.etMovie, "field 'etMovie'", EditText.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", NewCommonToolBar.class);
    target.tvBook = Utils.findRequiredViewAsType(source, R.id.tvBook, "field 'tvBook'", TextView.class);
    target.tvHabit = Utils.findRequiredViewAsType(source, R.id.tvHabit, "field 'tvHabit'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvWantCity = Utils.findRequiredViewAsType(source, R.id.tvWantCity, "field 'tvWantCity'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoryInfoActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once they are no longer
    // bound.
    target.etNickname = null;
    target.etBirth = null;
    target.etMusic = null;
    target.etMovie = null;
    target.toolBar = null;
    target.tvBook = null;
    target.tvHabit = null;
    target.tvPlace = null;
    target.tvWantCity = null;
    target.tvCity = null;
  }
}
