/*
 * Connects a SharedArticleAdapter.ViewHolder to its card view. It assigns six view fields, and it
 * sends debounced clicks on ivReported to the holder's delete method with the tapped view. The
 * ivReported view is kept in a field so that unbind can detach its listener. unbind clears the
 * holder's fields, and a second call throws.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class SharedArticleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SharedArticleAdapter.ViewHolder target;

  /**
   * The ivReported view, kept so that unbind can clear its listener.
   */
  private View view2131231089;

  public SharedArticleAdapter$ViewHolder_ViewBinding(final SharedArticleAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvHeardNum = Utils.findRequiredViewAsType(source, R.id.tvHeardNum, "field 'tvHeardNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // The image view is cast-checked as SimpleDraweeView, so the layout must use that class for
    // this id.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    // The tap on ivReported is routed to the method named delete, not to a method named after the
    // view.
    view = Utils.findRequiredView(source, R.id.ivReported, "method 'delete'");
    view2131231089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SharedArticleAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvHeardNum = null;
    target.tvCommentNum = null;
    target.image = null;
    target.ivLike = null;

    // The listener is removed before the field is dropped, so the view no longer references the
    // holder.
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
