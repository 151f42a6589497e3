/*
 * Thin wrappers over android.util.Log; String.valueOf makes a null message print as the text
 * "null".
 */
package com.obravia.exmuseum.util;

import android.util.Log;

/**
 * 日志输出，统一经过这里以便按级别查看。
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * 以 owner 的类名为 tag。
     */
    public static void d(Object owner, String msg) {
        // getSimpleName is empty for an anonymous class, giving an empty tag.
        d(owner.getClass().getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
