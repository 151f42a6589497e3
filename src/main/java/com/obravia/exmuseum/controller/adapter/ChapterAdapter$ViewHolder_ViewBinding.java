/*
 * Looks up the four views a ChapterAdapter.ViewHolder uses in its row: arrow, chapter date, image
 * and content text. Each view is assigned to the matching holder field. Binding fails at once if
 * an id is missing or its view has the wrong type. unbind nulls all four fields and may run only
 * once.
 */
package com.obravia.exmuseum.controller.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obravia.exmuseum.R;

public class ChapterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChapterAdapter.ViewHolder target;

    public ChapterAdapter$ViewHolder_ViewBinding(ChapterAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup also casts to the field's type, and a mismatch fails with the quoted field
        // name.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvChapterDate = Utils.findRequiredViewAsType(source, R.id.tvChapterDate, "field 'tvChapterDate'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        ChapterAdapter.ViewHolder target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivArrow = null;
        target.tvChapterDate = null;
        target.image = null;
        target.tvContent = null;
    }
}
