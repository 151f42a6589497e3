/*
 * Thin wrappers over android.util.Log at four levels. Each passes the message through
 * String.valueOf, so a null message is logged as the text "null".
 */
package com.obravia.exmuseum.jpush;

import android.util.Log;

/**
 * 推送相关的日志。
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
