/*
 * Binds the three views of MyLikeActivity's layout to its fields by id, failing at once if any is
 * absent or of the wrong type, and nulls them again on unbind so the activity stops holding them.
 */
package com.obravia.exmuseum.controller.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.RecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
    private MyLikeActivity target;

    /**
     * Uses the window's decor view as the root, so the layout must already be set or the required
     * lookups throw.
     */
    public MyLikeActivity_ViewBinding(MyLikeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyLikeActivity_ViewBinding(MyLikeActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.flNoData = Utils.findRequiredViewAsType(source, R.id.flNoData, "field 'flNoData'", FrameLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyLikeActivity target = this.target;
        // Clearing target before the fields means a second unbind finds null and throws, so each
        // binding clears only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.flNoData = null;
        target.refreshLayout = null;
    }
}
