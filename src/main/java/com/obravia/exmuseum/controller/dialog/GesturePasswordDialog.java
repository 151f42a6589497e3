/*
 * A bottom sheet for the gesture-password settings. The constructor pins the window to the bottom
 * at full width and sets up the buttons for the current state. With no stored pattern, or file
 * locking off, only the left button shows, widened and labelled to enable a pattern. Otherwise the
 * left button changes the pattern and the right one turns it off. Both actions start
 * SetPatternLockActivity from MyApplication's current activity, the right one with
 * extra_is_clear_password set to true, and then dismiss.
 */
package com.obravia.exmuseum.controller.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.R;
import com.obravia.exmuseum.controller.activity.BaseActivity;
import com.obravia.exmuseum.controller.activity.SetPatternLockActivity;

/**
 * 手势密码弹框
 */
public class GesturePasswordDialog extends BaseDialog {
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    public GesturePasswordDialog(BaseActivity context) {
        super(context, R.style.BottomDialog);
        // The window exists once super returns, so the bottom gravity and full width are set
        // before the dialog is shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        // TextUtils.isEmpty treats null and empty alike, so either one means no pattern is stored.
        if (TextUtils.isEmpty(MyApplication.getInstance().getPatternPwd()) || !MyApplication.isLockFile()) {
            tvRight.setVisibility(View.GONE);
            // With the right button gone, the left one is widened to the w_234 dimension so that
            // it stands alone.
            tvLeft.getLayoutParams().width = context.getResources().getDimensionPixelOffset(R.dimen.w_234);
            tvLeft.setText("启用手势密码");
            tvLeft.setBackgroundResource(R.drawable.bg_180_ex_main);
        } else {
            tvLeft.setText("修改手势密码");
            tvRight.setText("关闭手势密码");
        }
    }

    /**
     * dismiss doubles as the tvCancel click handler, so the cancel view only closes the sheet.
     */
    @Override
    @OnClick(R.id.tvCancel)
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.tvRight)
    void no() {
        Intent intent = new Intent(getContext(), SetPatternLockActivity.class);
        // This extra selects the mode that clears the stored pattern.
        intent.putExtra("extra_is_clear_password", true);
        MyApplication.getInstance().getCurActivity().startActivity(intent);
        dismiss();
    }

    @OnClick(R.id.tvLeft)
    void yes() {
        MyApplication.getInstance().getCurActivity().startActivity(new Intent(getContext(), SetPatternLockActivity.class));
        dismiss();
    }

    @Override
    int getContentLayoutId() {
        return R.layout.layout_set_gesture_password;
    }
}
