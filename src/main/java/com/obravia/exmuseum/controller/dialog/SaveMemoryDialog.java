/*
 * Asks whether to keep a memory. The save and give-up buttons both dismiss first, then report true
 * or false to an optional listener.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class SaveMemoryDialog extends BaseDialog {

    private OnSaveListener onSaveListener;

    public SaveMemoryDialog(Context context) {
        super(context);
    }


    /**
     * Returns this so the setter can be chained with show().
     */
    public SaveMemoryDialog setOnSaveListener(OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
        return this;
    }

    @OnClick(R.id.btnSave)
    void agree(){
        dismiss();
        // With no listener the choice is dropped, but dismissal still happens.
        if (null != onSaveListener)
            onSaveListener.onSave(true);
    }

    @OnClick(R.id.btnGiveUp)
    void giveUp(){
        dismiss();
        if (null != onSaveListener)
            onSaveListener.onSave(false);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_memory;
    }

    public interface OnSaveListener{
        void onSave(boolean flag);
    }
}
