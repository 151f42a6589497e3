/*
 * Connects ThemPageActivity's recyclerView field to the view with the same id, looked up from the
 * window's decor view when no root is passed, and clears it on unbind.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class ThemPageActivity_ViewBinding implements Unbinder {
    private ThemPageActivity target;

    public ThemPageActivity_ViewBinding(ThemPageActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public ThemPageActivity_ViewBinding(ThemPageActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,"field 'recyclerView'",RecyclerView.class);
    }

    @Override
    public void unbind(){
        ThemPageActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
