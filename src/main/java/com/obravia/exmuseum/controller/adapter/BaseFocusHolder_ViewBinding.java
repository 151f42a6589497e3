/*
 * Binds BaseFocusHolder's ivFocusType field to the view with that id in the row. Clicks on it are
 * routed through a debouncing listener to focusType. unbind clears the field and the listener and
 * may run only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class BaseFocusHolder_ViewBinding implements Unbinder {
    private BaseFocusHolder target;

    private View focusTypeView;

    public BaseFocusHolder_ViewBinding(final BaseFocusHolder target, View source) {
        this.target = target;

        View view;
        // Fails with a message naming the field and method when the row has no such view.
        view = Utils.findRequiredView(source, R.id.ivFocusType, "field 'ivFocusType' and method 'focusType'");
        target.ivFocusType = Utils.castView(view, R.id.ivFocusType, "field 'ivFocusType'", ImageView.class);
        focusTypeView = view;
        // Debouncing drops rapid repeat taps, so a quick double tap does not stack two
        // confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.focusType();
            }
        });
    }

    @Override
    public void unbind() {
        BaseFocusHolder target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFocusType = null;

        focusTypeView.setOnClickListener(null);
        focusTypeView = null;
    }
}
