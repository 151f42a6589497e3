/*
 * Attaches a ThemFavAdapter.ViewHoder to its row. The constructor looks up seven view fields and
 * installs four click listeners. Taps on the author name and on the avatar both go to
 * openThemActivity, the item container goes to openFileDetail, and the llTop strip, which has no
 * holder field, goes to openThemPage. Each clickable view is also held in a private field so
 * unbind can detach its listener. unbind clears everything and may be called only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class ThemFavAdapter$ViewHoder_ViewBinding implements Unbinder {
    private ThemFavAdapter.ViewHoder target;
    private View anthorNameTvView;
    private View itemLlyView;
    private View sdvImageView;
    private View llTopView;

    public ThemFavAdapter$ViewHoder_ViewBinding(final ThemFavAdapter.ViewHoder target, View source) {
        this.target = target;
        // One lookup serves as both field and click target. castView then checks the found view
        // against the field's type and fails with the given description if it does not match.
        View view = Utils.findRequiredView(source, R.id.anthor_name_tv, "field 'anthorNameTv' and method 'openThemActivity'");
        target.anthorNameTv = Utils.castView(view, R.id.anthor_name_tv, "field 'anthorNameTv'", TextView.class);
        this.anthorNameTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openThemActivity();
            }
        });
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.contentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'contentIv'", SimpleDraweeView.class);
        View view2 = Utils.findRequiredView(source, R.id.item_lly, "field 'itemLly' and method 'openFileDetail'");
        target.itemLly = Utils.castView(view2, R.id.item_lly, "field 'itemLly'", LinearLayout.class);
        this.itemLlyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openFileDetail();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.sdvImage, "field 'sdvImage' and method 'openThemActivity'");
        target.sdvImage = Utils.castView(view3, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
        this.sdvImageView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openThemActivity();
            }
        });
        // llTop is only a click target, so it is looked up without a cast and never written to the
        // holder.
        View view4 = Utils.findRequiredView(source, R.id.llTop, "method 'openThemPage'");
        this.llTopView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openThemPage();
            }
        });
    }

    public void unbind() {
        ThemFavAdapter.ViewHoder target = this.target;
        if (target != null) {
            // Nulling target first makes a repeated unbind fall through to the exception below.
            this.target = null;
            target.anthorNameTv = null;
            target.timeTv = null;
            target.nameTv = null;
            target.contentTv = null;
            target.contentIv = null;
            target.itemLly = null;
            target.sdvImage = null;
            // Listeners are removed through the private copies, since llTop's view can only be
            // reached that way.
            this.anthorNameTvView.setOnClickListener(null);
            this.anthorNameTvView = null;
            this.itemLlyView.setOnClickListener(null);
            this.itemLlyView = null;
            this.sdvImageView.setOnClickListener(null);
            this.sdvImageView = null;
            this.llTopView.setOnClickListener(null);
            this.llTopView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
