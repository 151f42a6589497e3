/*
 * Toolbar built from tool_bar_common with a back button, a title, right-hand text and a right-hand
 * image button. The back button either runs a caller-set listener or finishes the host activity.
 * Setters expose the title, visibilities, icons and click listeners.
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

public class CommonToolBar extends BaseToolbar {
    @BindView(R.id.btnBack)
    ImageButton btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnConfirm)
    ImageButton btnConfirm;

    /**
     * Optional override for the back button; when null, the activity is finished instead.
     */
    private OnClickListener onFinishListener;

    public CommonToolBar(Context context) {
        super(context);
    }

    public CommonToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setContentView(R.layout.tool_bar_common);
    }

    /**
     * The binding class wires this to btnBack. A listener set with setOnFinishListener replaces
     * the default finish rather than running alongside it.
     */
    @OnClick(R.id.btnBack)
    void finish(final View view) {
        if (onFinishListener != null) {
            onFinishListener.onClick(view);
        } else {
            getActivity().finish();
        }
    }

    public void setOnFinishListener(OnClickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE for the text item.
     */
    public void setShowRightVisibility(int visibility) {
        tvRight.setVisibility(visibility);
    }

    public void setShowRightButtonVisibility(int visibility) {
        btnConfirm.setVisibility(visibility);
    }

    public void setRightButtonListener(OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
    }

    /**
     * Forces the button visible as well as setting its icon, so one call both shows and styles it.
     */
    public void setRightButtonRes(int res) {
        btnConfirm.setVisibility(VISIBLE);
        btnConfirm.setImageResource(res);
    }

    public void setLeftButtonRes(int res) {
        btnBack.setVisibility(VISIBLE);
        btnBack.setImageResource(res);
    }

    public void setShowRightListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }
}
