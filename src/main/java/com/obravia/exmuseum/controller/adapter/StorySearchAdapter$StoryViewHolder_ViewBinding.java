/*
 * Connects a StoryViewHolder to its inflated row. The constructor fills the holder's four view
 * fields and sends taps on the llParent container to openSotry. unbind later clears those
 * references and removes the listener; the constructor must run before unbind, and unbind may run
 * only once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class StorySearchAdapter$StoryViewHolder_ViewBinding implements Unbinder {
    private StorySearchAdapter.StoryViewHolder target;
    /**
     * Kept only so unbind can remove the click listener, because the holder has no field for the
     * llParent view.
     */
    private View llParentView;

    public StorySearchAdapter$StoryViewHolder_ViewBinding(final StorySearchAdapter.StoryViewHolder target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", SimpleDraweeView.class);
        // The description string is used in the error raised when the id is missing from the row
        // layout. The DebouncingOnClickListener drops repeated taps that arrive in quick
        // succession.
        View view = Utils.findRequiredView(source, R.id.llParent, "method 'openSotry'");
        this.llParentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openSotry();
            }
        });
    }

    public void unbind() {
        StorySearchAdapter.StoryViewHolder target = this.target;
        if (target != null) {
            // Clearing target first is what makes a second unbind call reach the exception below
            // instead of running again.
            this.target = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.tvUserName = null;
            target.ivHead = null;
            this.llParentView.setOnClickListener(null);
            this.llParentView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
