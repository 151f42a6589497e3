/*
 * Bottom pop-up offering delete and save actions plus a close view; each action dismisses the
 * window and then calls its own optional listener. show always dims the activity, and dismiss
 * restores it. hideDelete hides the delete button so that only save remains. The listener setters
 * return this so calls can be chained before show.
 */
package com.obravia.exmuseum.controller.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class DeletePhotoWindow extends BasesPopUpWindow {

    public DeletePhotoWindow(Context context) {
        super(context);
        this.setAnimationStyle(R.style.popwin_bottom_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_delete_photo;
    }


    @BindView(R.id.btnDelete)
    Button btnDelete;

    public void show(View rootView) {
        setOutsideDark();
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * btnDelete is bound in the base constructor, so this works on any constructed instance; GONE
     * also removes the space the button took.
     */
    public DeletePhotoWindow hideDelete() {
        btnDelete.setVisibility(View.GONE);
        return this;
    }

    @OnClick(R.id.btnDelete)
    void deletePhoto(View v) {
        dismiss();
        if (deleteListener != null) {
            deleteListener.onClick(v);
        }
    }

    @OnClick(R.id.btnSave)
    void savePhoto(View v) {
        // Same order as delete: close first, then notify.
        dismiss();
        if (onSaveListener != null) {
            onSaveListener.onClick(v);
        }
    }

    @OnClick(R.id.llClose)
    void close() {
        dismiss();
    }

    private View.OnClickListener deleteListener;

    public DeletePhotoWindow setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    private View.OnClickListener onSaveListener;

    public DeletePhotoWindow setOnSaveListener(View.OnClickListener onSaveListener) {
        this.onSaveListener = onSaveListener;
        return this;
    }
}
