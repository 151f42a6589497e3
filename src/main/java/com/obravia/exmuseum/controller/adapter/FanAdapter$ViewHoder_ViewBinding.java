/*
 * Binds the views of a fan row into FanAdapter.ViewHoder, on top of the base focus-holder
 * bindings. The constructor first calls the superclass so the inherited fields are set. It then
 * looks up the avatar, the nickname, two count texts and the focus-type icon, and makes taps on
 * the avatar and nickname call openThem. unbind clears this class's fields and listeners, then
 * hands over to the superclass, and throws if called twice.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class FanAdapter$ViewHoder_ViewBinding extends BaseFocusHolder_ViewBinding {
  private FanAdapter.ViewHoder target;

  /**
   * Held so that unbind can remove the avatar's click listener after target.ivHead has been
   * nulled.
   */
  private View ivHeadView;

  /**
   * Held for the same reason, for the nickname's listener.
   */
  private View tvNicknameView;

  public FanAdapter$ViewHoder_ViewBinding(final FanAdapter.ViewHoder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The avatar and the nickname share one handler, so tapping either opens the same user page.
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThem'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNickname, "field 'tvNickname' and method 'openThem'");
    target.tvNickname = Utils.castView(view, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openThem();
      }
    });
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
    target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tvLoveNum, "field 'tvLoveNum'", TextView.class);
    target.ivFocusType = Utils.findRequiredViewAsType(source, R.id.ivFocusType, "field 'ivFocusType'", ImageView.class);
  }

  @Override
  public void unbind() {
    FanAdapter.ViewHoder target = this.target;
    // Nulling target first makes a repeated unbind fail here, before any field or listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.tvFansNum = null;
    target.tvLoveNum = null;
    target.ivFocusType = null;

    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;

    // Called last so that the base binding releases its own fields only after this subclass has
    // finished.
    super.unbind();
  }
}
