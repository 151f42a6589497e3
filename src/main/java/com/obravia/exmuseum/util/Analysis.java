/*
 * Each report call writes one debug log line tagged Analysis and does nothing else.
 */
package com.obravia.exmuseum.util;

/**
 * 埋点：事件只记在本地日志里，不上报。
 */
public class Analysis {

    private static final String TAG = "Analysis";

    public static void report(String event) {
        LogUtils.d(TAG, "event: " + event);
    }
}
