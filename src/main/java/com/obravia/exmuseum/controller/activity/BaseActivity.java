package com.obravia.exmuseum.controller.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.imuxuan.floatingview.FloatingView;
import com.obravia.exmuseum.MyApplication;
import com.obravia.exmuseum.controller.dialog.LoadingDialog;

/**
 * Base of every screen: immersive status bar, status bar fitting, loading dialog, keyboard and the
 * radio floating view. ButterKnife fields are bound and the status bar is fitted right after
 * setContentView, so whatever getStatebarView reads must exist before setContentView.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersionStateMode()) {
            // The content is drawn under a transparent status bar.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setStatusBar(MyApplication.getInstance().isNightSkin());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentSet();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentSet();
    }

    private void afterContentSet() {
        ButterKnife.bind(this);
        initStatusHeight();
        if (isImmersionStateMode() && isFixBug5497()) {
            fixBug5497();
        }
    }

    /**
     * true: white status bar text and icons (dark background); false: dark ones (light background).
     */
    public void setStatusBar(boolean isWhite) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isWhite) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Whether the content extends under a transparent status bar.
     */
    public boolean isImmersionStateMode() {
        return true;
    }

    /**
     * Whether the status bar view gets room for the status bar.
     */
    public boolean isFitStatusBar() {
        return true;
    }

    /**
     * In immersive mode adjustResize has no effect (Android bug 5497), so the content is shrunk by hand
     * while the keyboard is up.
     */
    public boolean isFixBug5497() {
        return true;
    }

    /**
     * Whether fitting adds the status bar height to the top padding.
     */
    public boolean isAddStatusBarPadding() {
        return true;
    }

    /**
     * Whether fitting also adds the status bar height to the view's height.
     */
    public boolean isAddStatusBarHeight() {
        return false;
    }

    /**
     * Id of the status bar view, 0 for none. getStatebarView takes precedence.
     */
    public int getStatebarId() {
        return 0;
    }

    public ViewGroup getStatebarView() {
        return null;
    }

    /**
     * Whether the radio floating view is attached to this screen.
     */
    public boolean isAddFloatingView() {
        return true;
    }

    private void initStatusHeight() {
        if (!isImmersionStateMode() || !isFitStatusBar()) {
            return;
        }
        View statusView = getStatebarView();
        if (statusView == null && getStatebarId() != 0) {
            statusView = findViewById(getStatebarId());
        }
        // Without a status bar view, the whole content moves below the status bar.
        if (statusView == null) {
            statusView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        if (statusView != null) {
            fitStatusView(statusView, isAddStatusBarHeight());
        }
    }

    protected void fitStatusView(final View view, boolean isAdd) {
        if (isAddStatusBarPadding()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        if (isAdd) {
            // 等布局完成后再增加高度
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = view.getHeight();
                    if (height == 0) {
                        height = view.getLayoutParams().height;
                    }
                    view.getLayoutParams().height = height + getStatusBarHeight();
                    view.requestLayout();
                    onUpdateStatusHeight();
                }
            });
        }
    }

    /**
     * Called after the status bar height has been added to the view.
     */
    public void onUpdateStatusHeight() {
    }

    //获取状态栏高度
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelOffset(resourceId) : 0;
    }

    private void fixBug5497() {
        final View child = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (child == null) {
            return;
        }
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int lastUsable;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                child.getWindowVisibleDisplayFrame(rect);
                // The content starts at the top of the screen, so its usable height is the visible bottom.
                int usable = rect.bottom;
                if (usable == lastUsable) {
                    return;
                }
                lastUsable = usable;
                int full = child.getRootView().getHeight();
                // A loss of more than a quarter of the screen means the keyboard is up.
                child.getLayoutParams().height = full - usable > full / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
                child.requestLayout();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The intent's string extra, or defaultValue when it has none.
     */
    public String getStringExtra(String key, String defaultValue) {
        String value = getIntent().getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    public void showLoading() {
        if (!isFinishing()) {
            getLoadingDialog().show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isAddFloatingView()) {
            FloatingView.get().attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
