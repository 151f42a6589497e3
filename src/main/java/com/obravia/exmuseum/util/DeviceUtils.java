/*
 * Both getters read DisplayMetrics through metrics, falling back to Resources.getSystem() when the
 * context is null. This lets callers without a Context still get a screen size.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）。context 为 null 时用系统的显示参数。
 */
public class DeviceUtils {

    public static int getWindowWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics();
    }
}
