/*
 * Connects the dynamic-focus row layout to its ViewHoder fields and routes clicks on the head
 * image and nickname to openThem. The constructor binds the base holder views through the
 * superclass, then finds each required id and stores it, attaching debounced listeners to the two
 * clickable views. unbind clears the fields and listeners, then calls the superclass to clear the
 * base bindings.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class FocusDynamicAdapter$ViewHoder_ViewBinding extends BaseFocusHolder_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already gone.
     */
    private FocusDynamicAdapter.ViewHoder target;

    /**
     * Held only so unbind can detach the click listeners later.
     */
    private View ivHeadView;
    private View tvNicknameView;

    public FocusDynamicAdapter$ViewHoder_ViewBinding(final FocusDynamicAdapter.ViewHoder target,
                                                     View source) {
        super(target, source);
        this.target = target;

        View view;
        // A missing id throws here, with a description naming both the field and the click method.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThem'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        ivHeadView = view;
        // Repeated taps in quick succession are dropped, so openThem runs once per tap.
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
        // Display-only views are found and cast in one step, with no listener.
        target.tvFocuseTime = Utils.findRequiredViewAsType(source, R.id.tvFocuseTime, "field 'tvFocuseTime'", TextView.class);
        target.ivFocusType = Utils.findRequiredViewAsType(source, R.id.ivFocusType, "field 'ivFocusType'", ImageView.class);
    }

    @Override
    public void unbind() {
        FocusDynamicAdapter.ViewHoder target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickname = null;
        target.tvFocuseTime = null;
        target.ivFocusType = null;

        // Clearing the listener stops the view from holding the holder through the anonymous
        // class.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvNicknameView.setOnClickListener(null);
        tvNicknameView = null;

        super.unbind();
    }
}
