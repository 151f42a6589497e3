/*
 * Detail-screen toolbar inflated from tool_bar_file_detail, with a back button, a clickable cover
 * area, a title and a follow icon. Back and cover clicks go to caller-set listeners, and back
 * falls back to finishing the host activity.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

public class FileDetailToolBar extends BaseToolbar {
    @BindView(R.id.ivFollow)
    ImageView ivFollow;
    @BindView(R.id.llCover)
    LinearLayout llCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * A null listener means the default: finish for back, nothing for cover.
     */
    private OnClickListener onFinishListener;
    private OnClickListener onCoverListener;
    private OnClickListener onReportListener;

    public FileDetailToolBar(Context context) {
        super(context);
    }

    public FileDetailToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FileDetailToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setContentView(R.layout.tool_bar_file_detail);
    }

    /**
     * btnBack has no field here; the binding class wires this method to it by id alone.
     */
    @OnClick(R.id.btnBack)
    void finish(final View view) {
        if (onFinishListener != null) {
            onFinishListener.onClick(view);
        } else {
            getActivity().finish();
        }
    }

    @OnClick(R.id.llCover)
    void cover(final View view) {
        if (onCoverListener != null) {
            onCoverListener.onClick(view);
        }
    }

    /**
     * Returns this so the title and back listener can be set in one chained expression.
     */
    public FileDetailToolBar setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public FileDetailToolBar setOnFinishListener(OnClickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
        return this;
    }

    public void setOnCoverListener(OnClickListener onCoverListener) {
        this.onCoverListener = onCoverListener;
    }

    /**
     * Takes no argument, so it overloads rather than overrides View.setVisibility(int). It only
     * hides the follow icon; the toolbar itself stays visible.
     */
    public void setVisibility() {
        ivFollow.setVisibility(View.GONE);
    }
}
