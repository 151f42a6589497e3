/*
 * Connects a StoryListAdapter.ViewHolder's four view fields to the views with matching ids inside
 * its row view, and later releases them. The constructor fills every field at once. The unbind
 * method clears the holder's fields and forgets the holder, so unbind can succeed only once per
 * binding.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.widget.SkinLinearLayout;

public class StoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StoryListAdapter.ViewHolder target;

    public StoryListAdapter$ViewHolder_ViewBinding(StoryListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // The quoted text names the field in the error that ButterKnife raises when the id is
        // absent from the view or the view has a different type.
        viewHolder.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", SimpleDraweeView.class);
        viewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView.class);
        viewHolder.tvDays = Utils.findRequiredViewAsType(view, R.id.tvDays, "field 'tvDays'", TextView.class);
        viewHolder.skinLinearLayout = Utils.findRequiredViewAsType(view, R.id.skinLinearLayout, "field 'skinLinearLayout'", SkinLinearLayout.class);
    }

    @Override
    public void unbind() {
        StoryListAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            // Nulling target first means a repeated unbind finds null and reaches the
            // IllegalStateException below.
            this.target = null;
            viewHolder.image = null;
            viewHolder.tvContent = null;
            viewHolder.tvDays = null;
            viewHolder.skinLinearLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
