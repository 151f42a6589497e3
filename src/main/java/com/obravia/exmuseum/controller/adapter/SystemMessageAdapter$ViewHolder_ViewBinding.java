/*
 * Connects a SystemMessageAdapter.ViewHolder's three text fields to the views with matching ids in
 * its row view, and releases them again. The constructor finds each view by id and type. Unbind
 * clears target and every field, so calling it twice throws IllegalStateException.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravia.exmuseum.R;

public class SystemMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SystemMessageAdapter.ViewHolder target;

    public SystemMessageAdapter$ViewHolder_ViewBinding(SystemMessageAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The quoted string names the field in ButterKnife's error when this id is missing or is
        // not a TextView.
        viewHolder.tvMessageType = Utils.findRequiredViewAsType(view, R.id.tvMessageType, "field 'tvMessageType'", TextView.class);
        viewHolder.tvMessageContent = Utils.findRequiredViewAsType(view, R.id.tvMessageContent, "field 'tvMessageContent'", TextView.class);
        viewHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        SystemMessageAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.tvMessageType = null;
            viewHolder.tvMessageContent = null;
            viewHolder.tvDate = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
