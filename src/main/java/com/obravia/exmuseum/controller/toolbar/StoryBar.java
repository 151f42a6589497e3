/*
 * Shows a toolbar that inflates bar_write_story in init and offers setters for its two texts and
 * for the right button's image, visibility and click listener. The back button, wired by the view
 * binder, runs a stored listener if one was set and otherwise finishes the activity from
 * getActivity.
 */
package com.obravia.exmuseum.controller.toolbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obravia.exmuseum.R;

/**
 * <pre>
 *     Description  : 记录的Toolbar
 * </pre>
 */
public class StoryBar extends BaseToolbar {

    @Bind(R.id.btnBack)
    View btnBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvData)
    TextView tvData;
    @Bind(R.id.btnConfirm)
    ImageButton btnConfirm;
    private View.OnClickListener onFinishListener;

    /**
     * Calls the base two-argument constructor directly, so unlike the attribute constructor it
     * passes no default style attribute.
     */
    public StoryBar(Context context) {
        super(context, null);
    }

    /**
     * XML inflation uses toolbarStyle as the default style attribute.
     */
    public StoryBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.attr.toolbarStyle);
    }

    public StoryBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        setContentView(R.layout.bar_write_story);
    }

    /**
     * A stored listener fully replaces the default finish; passing null to setOnFinishListener
     * brings it back.
     */
    @OnClick(R.id.btnBack)
    void finish(View view){
        if (onFinishListener != null) {
            onFinishListener.onClick(view);
        } else {
            getActivity().finish();
        }
    }

    /**
     * tvTitle stays null until the binder has run, so calling this earlier throws a
     * NullPointerException; the same holds for the other setters.
     */
    public void setTitle(String s){
        tvTitle.setText(s);
    }

    public void setData(String s){
        tvData.setText(s);
    }

    /**设置右边按钮的可见性*/
    public void setShowRightButtonVisibility(int v) {
        btnConfirm.setVisibility(v);
    }

    /**设置确定按钮的点击监听器*/
    public StoryBar setRightButtonListener(View.OnClickListener listener) {
        btnConfirm.setOnClickListener(listener);
        return this;
    }

    /**设置返回按钮的点击监听*/
    public void setOnFinishListener(View.OnClickListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public void setRightButtonRes(int resId) {
        btnConfirm.setImageResource(resId);
    }
}
