/*
 * Fills the nine view fields of a ThemTopicAdapter.ViewHoder from its row layout and clears them
 * again in unbind. No click listeners are installed, so the only state kept is the holder
 * reference, which is what guards against a second unbind.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class ThemTopicAdapter$ViewHoder_ViewBinding implements Unbinder {
    private ThemTopicAdapter.ViewHoder target;

    public ThemTopicAdapter$ViewHoder_ViewBinding(ThemTopicAdapter.ViewHoder target, View source) {
        this.target = target;
        // Each lookup fails with an error naming the field when the id is absent from the layout
        // or the view is not of the requested type.
        target.ivConstellation = Utils.findRequiredViewAsType(source, R.id.ivConstellation, "field 'ivConstellation'", SimpleDraweeView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdvImage, "field 'sdvImage'", SimpleDraweeView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.tvAnswerNum = Utils.findRequiredViewAsType(source, R.id.tvAnswerNum, "field 'tvAnswerNum'", TextView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvUserAction = Utils.findRequiredViewAsType(source, R.id.tvUserAction, "field 'tvUserAction'", TextView.class);
    }

    public void unbind() {
        ThemTopicAdapter.ViewHoder target = this.target;
        if (target != null) {
            // Clearing target before the fields means a second unbind finds null and throws below
            // instead of repeating the work.
            this.target = null;
            target.ivConstellation = null;
            target.tvUserName = null;
            target.tvTitle = null;
            target.sdvImage = null;
            target.tvContent = null;
            target.tvAnswerNum = null;
            target.llParent = null;
            target.tvTime = null;
            target.tvUserAction = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
