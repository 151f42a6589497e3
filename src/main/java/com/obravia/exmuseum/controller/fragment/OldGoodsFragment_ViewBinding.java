/*
 * Connects OldGoodsFragment to its layout. The constructor looks up lvOldGood and the create
 * button in source, failing if either is missing, and sends button clicks to createStore through a
 * debouncing listener. unbind clears these references and may run only once.
 */
package com.obravia.exmuseum.controller.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class OldGoodsFragment_ViewBinding implements Unbinder {
  private OldGoodsFragment target;

  private View btnCreateOldGoodView;

  public OldGoodsFragment_ViewBinding(final OldGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.lvOldGood = Utils.findRequiredViewAsType(source, R.id.lvOldGood, "field 'lvOldGood'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCreateOldGood, "method 'createStore'");
    btnCreateOldGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createStore();
      }
    });
  }

  @Override
  public void unbind() {
    OldGoodsFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvOldGood = null;

    // Removes the listener so the button no longer refers to the fragment.
    btnCreateOldGoodView.setOnClickListener(null);
    btnCreateOldGoodView = null;
  }
}
