/*
 * Connects the focus-list row layout to the ViewHoder fields and wires clicks on the head image
 * and nickname to openThem. The constructor first lets BaseFocusHolder_ViewBinding bind the base
 * views, then looks up each id in the row view and stores it in the holder. unbind reverses this:
 * it clears the fields, detaches both click listeners and then hands over to the superclass.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class FocusAdapter$ViewHoder_ViewBinding extends BaseFocusHolder_ViewBinding {
    /**
     * Non-null from construction until unbind; null is the marker that bindings were cleared.
     */
    private FocusAdapter.ViewHoder target;

    /**
     * The clickable views are kept separately so unbind can remove their listeners after the
     * holder's fields are nulled.
     */
    private View ivHeadView;
    private View tvNicknameView;

    public FocusAdapter$ViewHoder_ViewBinding(final FocusAdapter.ViewHoder target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the description names the field and the click method
        // so the error points at the binding.
        view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'openThem'");
        target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        ivHeadView = view;
        // Debounced, so a quick second tap does not open the page twice.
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
        // These views take no click handler, so lookup and type cast happen in one call.
        target.ivFocusType = Utils.findRequiredViewAsType(source, R.id.ivFocusType, "field 'ivFocusType'", ImageView.class);
        target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tvFansNum, "field 'tvFansNum'", TextView.class);
        target.tvLoveNum = Utils.findRequiredViewAsType(source, R.id.tvLoveNum, "field 'tvLoveNum'", TextView.class);
    }

    @Override
    public void unbind() {
        FocusAdapter.ViewHoder target = this.target;
        // A second unbind fails loudly instead of touching already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.tvNickname = null;
        target.ivFocusType = null;
        target.tvFansNum = null;
        target.tvLoveNum = null;

        // Detaching the listener drops the view's reference to the holder through the anonymous
        // class.
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvNicknameView.setOnClickListener(null);
        tvNicknameView = null;

        super.unbind();
    }
}
