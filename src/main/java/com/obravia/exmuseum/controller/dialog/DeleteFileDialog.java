/*
 * Asks the user to confirm a file deletion. Both buttons close the dialog, then tell an optional
 * OnAgreeListener the choice: true from agree and false from give up. The dialog has no bound
 * fields, only click handlers, and the setter returns the dialog for chaining.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;

import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class DeleteFileDialog extends BaseDialog {
    private OnAgreeListener onAgreeListener;

    public DeleteFileDialog(Context context) {
        super(context);
    }

    public DeleteFileDialog setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    @OnClick(R.id.btnAgree)
    void agree() {
        dismiss();
        if (onAgreeListener != null) onAgreeListener.onAgreeClick(true);
    }

    @OnClick(R.id.btnGiveUp)
    void giveUp() {
        dismiss();
        if (onAgreeListener != null) onAgreeListener.onAgreeClick(false);
    }

    public interface OnAgreeListener {
        void onAgreeClick(boolean isApply);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_delete_file;
    }
}
