/*
 * Connects BaseExmuseumChildFragment to its inflated layout through ButterKnife: the constructor
 * looks up each required view by id, stores it in the fragment's fields and hooks the login and
 * retry buttons to their handler methods. unbind reverses all of this and may run once per
 * binding.
 */
package com.obravia.exmuseum.controller.fragment.exmuseum;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;
import com.obravia.exmuseum.widget.RefreshLayout;

public class BaseExmuseumChildFragment_ViewBinding implements Unbinder {
  private BaseExmuseumChildFragment target;

  private View btnGoLoginView;
  private View btnTryAgainView;

  public BaseExmuseumChildFragment_ViewBinding(final BaseExmuseumChildFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different type,
    // so the layout must contain all five views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnGoLogin, "field 'btnGoLogin' and method 'goLoginActivity'");
    target.btnGoLogin = Utils.castView(view, R.id.btnGoLogin, "field 'btnGoLogin'", Button.class);
    btnGoLoginView = view;
    // The same button is both a field and a click target; the debouncing listener ignores a second
    // click that arrives before the first one's re-enable has been posted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLoginActivity();
      }
    });
    target.flNoNetWork = Utils.findRequiredViewAsType(source, R.id.flNoNetWork, "field 'flNoNetWork'", FrameLayout.class);
    // The retry button only gets a listener; the fragment keeps no field for it, so its view is
    // held here for unbind.
    view = Utils.findRequiredView(source, R.id.btnTryAgain, "method 'tryAgain'");
    btnTryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  public void unbind() {
    BaseExmuseumChildFragment target = this.target;
    // A second unbind throws, since this.target is cleared on the first call; afterwards the
    // fragment's view fields are null, which its null checks rely on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
    target.btnGoLogin = null;
    target.flNoNetWork = null;

    btnGoLoginView.setOnClickListener(null);
    btnGoLoginView = null;
    btnTryAgainView.setOnClickListener(null);
    btnTryAgainView = null;
  }
}
