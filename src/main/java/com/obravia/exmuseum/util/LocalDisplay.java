/*
 * Converts dp to pixels and reads the status bar height from the system Resources, not from any
 * app context.
 */
package com.obravia.exmuseum.util;

import android.content.res.Resources;

/**
 * dp 与像素换算、状态栏高度。用系统的显示参数，不需要初始化。
 */
public class LocalDisplay {

    public static int dp2px(float dp) {
        // The added 0.5 before the cast rounds: 10 dp at density 2.75 gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no such dimen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
