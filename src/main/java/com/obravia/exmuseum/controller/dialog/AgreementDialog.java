/*
 * Shows a notice about what may not be posted, with an HTML body that can be tapped to open
 * WebActivity. Each of the two buttons closes the dialog, then passes the choice to an optional
 * OnAgreeListener: agree passes true and give up passes false.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.WebActivity;

public class AgreementDialog extends BaseDialog {
    private OnAgreeListener onAgreeListener;
    @BindView(R.id.tvContent)
    TextView tvContent;

    private BaseActivity activity;

    public AgreementDialog(Context context) {
        super(context);
        // tvContent must already be bound when super(context) returns, or this line throws
        // NullPointerException.
        tvContent.setText(Html.fromHtml("在上传和发布文章,图片等内容时，请不要发布包括但不限于色情，暴力，违反国家法律法规等范围的内容。更多规范请参考<font color='#d9c176'>《前任博物馆用户协议》</font>。如您已理解并同意协议，点击[同意]"));
        // The context must be a BaseActivity, or this cast throws ClassCastException. It is kept
        // so that a tap on the text can start WebActivity.
        activity=(BaseActivity)context;
    }

    @OnClick(R.id.tvContent)
    void openContent(){
        activity.startActivity(new Intent(activity, WebActivity.class));
    }

    public AgreementDialog setOnAgreeListener(OnAgreeListener onAgreeListener) {
        this.onAgreeListener = onAgreeListener;
        return this;
    }

    @OnClick(R.id.btnAgree)
    void agree() {
        dismiss();
        if (onAgreeListener != null) onAgreeListener.onAree(true);
    }

    @OnClick(R.id.btnGiveUp)
    void giveUp() {
        dismiss();
        if (onAgreeListener != null) onAgreeListener.onAree(false);
    }

    public interface OnAgreeListener {
        void onAree(boolean isAgree);
    }

    @Override
    int getContentLayoutId() {
        return R.layout.dialog_agreement;
    }
}
