/*
 * Toolbar inflated from tool_bar_new_common with a back view, a title, left and right text items
 * and a right image button. Back clicks go to a caller-set listener or finish the host activity.
 * Most setters return this for chaining. The text setters show their item and hide the control on
 * the same side.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class NewCommonToolBar extends BaseToolbar {


    /**
     * Declared as View, so the layout may use any view type for the back control.
     */
    @BindView(R.id.btnBack)
    View btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.btnConfirm)
    ImageButton btnConfirm;

    private OnClickListener onFinishListener;

    public NewCommonToolBar(Context context) {
        super(context);
    }

    public NewCommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setContentView(R.layout.tool_bar_new_common);
    }

    @OnClick(R.id.btnBack)
    void finish(final View view) {
        if (onFinishListener != null) {
            onFinishListener.onClick(view);
        } else {
            getActivity().finish();
        }
    }

    /**
     * The id is applied as the background resource, not as an image.
     */
    public void setBackButtonRes(int color) {
        btnBack.setBackgroundResource(color);
    }

    public void setOnFinishListener(OnClickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public NewCommonToolBar setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public void setShowRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /**
     * Showing right text hides the image button. A later setRightButtonRes shows the button again
     * without hiding the text, so call order decides what appears.
     */
    public NewCommonToolBar setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        setShowRightButtonVisibility(GONE);
        return this;
    }

    /**
     * Replaces the back control with text. The back click handler stays attached to the now-hidden
     * view.
     */
    public NewCommonToolBar setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        btnBack.setVisibility(GONE);
        return this;
    }

    public void setShowRightButtonVisibility(int visibility) {
        btnConfirm.setVisibility(visibility);
    }

    public NewCommonToolBar setRightButtonListener(OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Same effect as setOnRightTextListener; either call replaces the other's listener.
     */
    public NewCommonToolBar setRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public NewCommonToolBar setRightButtonRes(int res) {
        btnConfirm.setVisibility(VISIBLE);
        btnConfirm.setImageResource(res);
        return this;
    }

    /**
     * Exposes the button so callers can change it beyond these setters.
     */
    public ImageButton getRightButton() {
        return btnConfirm;
    }

    public NewCommonToolBar setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public NewCommonToolBar setOnLeftTextListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }
}
