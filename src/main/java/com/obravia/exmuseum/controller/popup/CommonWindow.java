/*
 * Full-width pop-up that slides in from the bottom, with one button whose text can be changed; a
 * click closes the window and then calls an optional listener, and the close view only dismisses.
 * The setters return this so text and listener can be chained before show.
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

/**
 * 按钮回调会关闭窗口
 */
public class CommonWindow extends BasesPopUpWindow {

    public CommonWindow(Context context) {
        super(context);
        this.setAnimationStyle(R.style.popwin_bottom_anim_style);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.window_delete_reply;
    }


    @BindView(R.id.btnDelete)
    Button btnDelete;

    /**
     * Dims only if setShowDark(true) was called, because only the inherited showAtLocation checks
     * that flag.
     */
    public void show(View rootView) {
        this.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public CommonWindow setButtonText(String text) {
        btnDelete.setText(text);
        return this;
    }

    @OnClick(R.id.btnDelete)
    void deletePhoto(View v) {
        // Dismiss comes first so the listener runs with the window closed and any dimming undone.
        dismiss();
        if (buttonClickListener != null) {
            buttonClickListener.onClick(v);
        }
    }

    @OnClick(R.id.llClose)
    void close() {
        dismiss();
    }

    private View.OnClickListener buttonClickListener;

    public CommonWindow setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }
}
