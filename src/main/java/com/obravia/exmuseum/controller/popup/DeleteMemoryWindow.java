/*
 * Bottom confirmation pop-up for deleting: the delete button closes the window and then calls the
 * delete listener, and the close view just dismisses. show always dims the activity, and
 * hideDelete can remove the delete button at any point after construction, once the bound view
 * exists.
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

public class DeleteMemoryWindow extends BasesPopUpWindow {

    public DeleteMemoryWindow(Context context) {
        super(context);
        this.setAnimationStyle(R.style.popwin_bottom_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_delete_memory;
    }


    @BindView(R.id.btnDelete)
    Button btnDelete;

    public void show(View rootView) {
        // Dimming is applied here regardless of showDark; if showDark is also set, showAtLocation
        // sets the same 0.3 alpha again.
        setOutsideDark();
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public DeleteMemoryWindow hideDelete() {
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

    @OnClick(R.id.llClose)
    void close() {
        dismiss();
    }

    private View.OnClickListener deleteListener;

    public DeleteMemoryWindow setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }
}
