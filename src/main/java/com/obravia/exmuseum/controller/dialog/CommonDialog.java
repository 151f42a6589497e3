/*
 * A reusable two-button dialog. Callers chain the setters to fill the title, body and button
 * labels, can hide the title, and can register separate View.OnClickListener callbacks for confirm
 * and cancel. Each button click dismisses the dialog and then forwards the clicked button to the
 * matching listener, if one is set. The text setters write straight into the bound views.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class CommonDialog extends BaseDialog {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onCancelListener;

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog setDialogTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        btnConfirm.setText(text);
        return this;
    }

    public CommonDialog setCanelText(String text) {
        btnCancel.setText(text);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE. Only the title changes; the body and
     * buttons keep their state.
     */
    public CommonDialog setTitleVisibility(int visibility) {
        tvTitle.setVisibility(visibility);
        return this;
    }

    @OnClick(R.id.btnCancel)
    void cancelClick(View view) {
        // The dialog is dismissed even when no cancel listener is set. A listener that is set
        // receives the clicked Button as its view.
        dismiss();
        if (onCancelListener != null) {
            onCancelListener.onClick(view);
        }
    }

    @OnClick(R.id.btnConfirm)
    void confirmClick(View view) {
        // Confirm follows the same order: close first, then call the optional listener with the
        // clicked button.
        dismiss();
        if (onConfirmListener != null) {
            onConfirmListener.onClick(view);
        }
    }

    public CommonDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public CommonDialog setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_common;
    }
}
