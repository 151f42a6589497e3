/*
 * Binds the ivLable view of QustionLableAdapter.ViewHoder and attaches a debounced click listener
 * that calls openQaTagListActivity. unbind clears the field and detaches the listener, and a
 * second call throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class QustionLableAdapter$ViewHoder_ViewBinding implements Unbinder {

    private QustionLableAdapter.ViewHoder target;

    /**
     * Kept so unbind can remove the listener from ivLable.
     */
    private View view7f08015b;

    public QustionLableAdapter$ViewHoder_ViewBinding(final QustionLableAdapter.ViewHoder target, View source) {
        this.target = target;

        View view;
        // Throws if the row has no ivLable. castView then throws if the view is not a
        // SimpleDraweeView.
        view = Utils.findRequiredView(source, R.id.ivLable, "field 'ivLable' and method 'openQaTagListActivity'");
        target.ivLable = Utils.castView(view, R.id.ivLable, "field 'ivLable'", SimpleDraweeView.class);
        view7f08015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openQaTagListActivity();
            }
        });
    }

    @Override
    public void unbind() {
        QustionLableAdapter.ViewHoder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLable = null;

        view7f08015b.setOnClickListener(null);
        view7f08015b = null;
    }
}
