/*
 * Links a ReportedWindow to its layout by finding btnRepored and sending its debounced clicks to
 * reported. No field is assigned, so unbind only clears the target and the stored view's listener.
 */
package com.obravia.exmuseum.controller.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class ReportedWindow_ViewBinding implements Unbinder {
    private ReportedWindow target;

    private View view2131230822;

    public ReportedWindow_ViewBinding(final ReportedWindow target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnRepored, "method 'reported'");
        view2131230822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reported(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportedWindow target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        view2131230822.setOnClickListener(null);
        view2131230822 = null;
    }
}
