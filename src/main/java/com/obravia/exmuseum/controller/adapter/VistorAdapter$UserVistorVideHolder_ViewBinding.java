/*
 * Binds VistorAdapter.UserVistorVideHolder to its row through ButterKnife. The head image and
 * nickname views are stored in the holder, and each gets a debouncing click listener that calls
 * the same openThem. tvTime is only stored. unbind may run once; it nulls the three fields and
 * removes both listeners.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class VistorAdapter$UserVistorVideHolder_ViewBinding implements Unbinder {
  private VistorAdapter.UserVistorVideHolder target;

  /**
   * These click-view fields exist so unbind can detach the listeners the constructor added.
   */
  private View ivHeadClickView;

  private View tvNickNameClickView;

  public VistorAdapter$UserVistorVideHolder_ViewBinding(
      final VistorAdapter.UserVistorVideHolder target, View source) {
    this.target = target;

    View view;
    // Each view is fetched once and used both as a field and as a click source. castView throws
    // IllegalStateException if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThem'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    // Tapping the nickname does exactly what tapping the avatar does.
    view = Utils.findRequiredView(source, R.id.tvNickName, "field 'tvNickName' and method 'openThem'");
    target.tvNickName = Utils.castView(view, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    tvNickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VistorAdapter.UserVistorVideHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickName = null;
    target.tvTime = null;

    // Detaching the listeners releases the anonymous classes' references to the holder.
    ivHeadClickView.setOnClickListener(null);
    ivHeadClickView = null;
    tvNickNameClickView.setOnClickListener(null);
    tvNickNameClickView = null;
  }
}
