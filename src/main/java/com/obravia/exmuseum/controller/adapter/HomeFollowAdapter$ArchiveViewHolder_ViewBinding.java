/*
 * Binds an ArchiveViewHolder to the views of its item layout. The constructor looks up each
 * required view by id and stores it in the holder's fields. It also attaches click listeners: the
 * avatar and nickname call openAuthorActivity, and the llParent row calls openFileDetailActivity.
 * The three clicked views are also kept in this object's own fields, so unbind can later detach
 * their listeners. unbind nulls every holder field it set and must run only once; a second call
 * throws.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class HomeFollowAdapter$ArchiveViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder that receives the views. unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private HomeFollowAdapter.ArchiveViewHolder target;

    /**
     * These are the views that get click listeners, kept only so unbind can remove those
     * listeners.
     */
    private View view2040;
    private View view2032;
    private View view2159;

    public HomeFollowAdapter$ArchiveViewHolder_ViewBinding(final HomeFollowAdapter.ArchiveViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting this description, when the layout
        // lacks the id. castView then fails if the view is not a SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openAuthorActivity'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        view2040 = view;
        // A DebouncingOnClickListener drops a click that comes before the previous one has been
        // released, so a fast double tap opens the author page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAuthorActivity();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNickname, "field 'tvNickname' and method 'openAuthorActivity'");
        target.tvNickname = Utils.castView(view, R.id.tvNickname, "field 'tvNickname'", TextView.class);
        view2032 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAuthorActivity();
            }
        });
        target.tvUPdate = Utils.findRequiredViewAsType(source, R.id.tvUPdate, "field 'tvUPdate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvCurIndex = Utils.findRequiredViewAsType(source, R.id.tvCurIndex, "field 'tvCurIndex'", TextView.class);
        target.tvArchiveName = Utils.findRequiredViewAsType(source, R.id.tvArchiveName, "field 'tvArchiveName'", TextView.class);
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tvLikeNum, "field 'tvLikeNum'", TextView.class);
        target.tvCommontNum = Utils.findRequiredViewAsType(source, R.id.tvCommontNum, "field 'tvCommontNum'", TextView.class);
        target.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", SimpleDraweeView.class);
        target.flMask = Utils.findRequiredViewAsType(source, R.id.flMask, "field 'flMask'", FrameLayout.class);
        // llParent is bound only for its click, so it sets no holder field.
        view = Utils.findRequiredView(source, R.id.llParent, "method 'openFileDetailActivity'");
        view2159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openFileDetailActivity();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFollowAdapter.ArchiveViewHolder target = this.target;
        // The null check comes before any clearing, so a second call fails without touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickname = null;
        target.tvUPdate = null;
        target.tvTime = null;
        target.tvCurIndex = null;
        target.tvArchiveName = null;
        target.tvLikeNum = null;
        target.tvCommontNum = null;
        target.ivContent = null;
        target.flMask = null;

        // The anonymous listeners capture target, so removing them stops these views from keeping
        // the holder alive.
        view2040.setOnClickListener(null);
        view2040 = null;
        view2032.setOnClickListener(null);
        view2032 = null;
        view2159.setOnClickListener(null);
        view2159 = null;
    }
}
