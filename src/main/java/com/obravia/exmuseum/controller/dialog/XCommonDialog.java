/*
 * Two-button confirm dialog. Chainable setters write the title and button texts straight into the
 * bound views. Each button dismisses before calling its optional listener with the tapped view;
 * tvLeft is the cancel side and tvRight the confirm side.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class XCommonDialog extends BaseDialog {

    private View.OnClickListener onConfirmListener, onCancelListener;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvRight)
    TextView tvRight;
    public XCommonDialog(Context context) {
        super(context);
    }

    /**
     * Setters touch the views directly, so they work only once the views are bound. Each returns
     * this for chaining.
     */
    public XCommonDialog setDialogTitle(CharSequence title) {
        this.tvTitle.setText(title);
        return this;
    }

    public XCommonDialog setConfirmText(String confirm) {
        this.tvRight.setText(confirm);
        return this;
    }

    public XCommonDialog setCanelText(String cancel) {
        this.tvLeft.setText(cancel);
        return this;
    }

    /**
     * Takes a View visibility constant, such as View.GONE to hide the title.
     */
    public XCommonDialog setTitleVisibility(int visibility) {
        this.tvTitle.setVisibility(visibility);
        return this;
    }

    @OnClick(R.id.tvLeft)
    void cancelClick(View v) {
        // Dismiss comes first, so the listener runs with this dialog already closing.
        dismiss();
        if (null != onCancelListener)
            onCancelListener.onClick(v);
    }

    @OnClick(R.id.tvRight)
    void confirmClick(View v) {
        // Same order as cancelClick, for the tvRight button.
        dismiss();
        if (null != onConfirmListener)
            onConfirmListener.onClick(v);
    }

    public XCommonDialog setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    public XCommonDialog setOnCancelListener(View.OnClickListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_common_x;
    }
}
