/*
 * Inflated from tool_bar_new_common_2_6 and otherwise behaves like NewCommonToolBar. It has a back
 * view, a title, left and right text and a right image button. Back clicks go to a caller-set
 * listener or finish the host activity. Text setters show their item and hide the control on the
 * same side, and most setters return this for chaining.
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

public class NewCommonToolBar2_6 extends BaseToolbar {
    /**
     * Typed as View, so any view type in the layout satisfies the binding.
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

    public NewCommonToolBar2_6(Context context) {
        super(context);
    }

    public NewCommonToolBar2_6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCommonToolBar2_6(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setContentView(R.layout.tool_bar_new_common_2_6);
    }

    /**
     * A set listener replaces the default; without one, the activity held by the base class is
     * finished.
     */
    @OnClick(R.id.btnBack)
    void finish(final View view) {
        if (onFinishListener != null) {
            onFinishListener.onClick(view);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Passes the id to setBackgroundResource, so it changes the background, not an icon.
     */
    public void setBackButtonRes(int color) {
        btnBack.setBackgroundResource(color);
    }

    public void setOnFinishListener(OnClickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public NewCommonToolBar2_6 setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public void setShowRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    /**
     * Hides the image button. A later setRightButtonRes shows the button again but leaves the text
     * visible, so both can appear.
     */
    public NewCommonToolBar2_6 setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
        setShowRightButtonVisibility(GONE);
        return this;
    }

    /**
     * Hides the back control. Its click binding still exists, but a view set to GONE receives no
     * taps.
     */
    public NewCommonToolBar2_6 setLeftText(String text) {
        tvLeft.setText(text);
        tvLeft.setVisibility(VISIBLE);
        btnBack.setVisibility(GONE);
        return this;
    }

    public void setShowRightButtonVisibility(int visibility) {
        btnConfirm.setVisibility(visibility);
    }

    public NewCommonToolBar2_6 setRightButtonListener(OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
        return this;
    }

    /**
     * Duplicates setOnRightTextListener; whichever call comes last wins.
     */
    public NewCommonToolBar2_6 setRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public NewCommonToolBar2_6 setRightButtonRes(int res) {
        btnConfirm.setVisibility(VISIBLE);
        btnConfirm.setImageResource(res);
        return this;
    }

    public ImageButton getRightButton() {
        return btnConfirm;
    }

    public NewCommonToolBar2_6 setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        return this;
    }

    public NewCommonToolBar2_6 setOnLeftTextListener(OnClickListener listener) {
        tvLeft.setOnClickListener(listener);
        return this;
    }
}
