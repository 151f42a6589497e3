/*
 * Connects a DeletePhotoWindow to its inflated layout. The constructor finds the delete, save and
 * close views, stores the delete button in the window's field and routes clicks to deletePhoto,
 * savePhoto and close. ButterKnife.bind in the base constructor creates it, and unbind reverses
 * each step, and only once.
 */
package com.obravia.exmuseum.controller.popup;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class DeletePhotoWindow_ViewBinding implements Unbinder {
    private DeletePhotoWindow target;

    private View view2131230813;

    private View view2131230824;

    private View view2131231141;

    public DeletePhotoWindow_ViewBinding(final DeletePhotoWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'deletePhoto'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
        view2131230813 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deletePhoto(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSave, "method 'savePhoto'");
        view2131230824 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.savePhoto(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llClose, "method 'close'");
        view2131231141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        DeletePhotoWindow target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDelete = null;

        // Removing the listeners drops the views' references to the window.
        view2131230813.setOnClickListener(null);
        view2131230813 = null;
        view2131230824.setOnClickListener(null);
        view2131230824 = null;
        view2131231141.setOnClickListener(null);
        view2131231141 = null;
    }
}
