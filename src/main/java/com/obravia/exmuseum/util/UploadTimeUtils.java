/*
 * Limits how often uploads may be submitted. At most one isCanUpload call returns true within each
 * TIME_INTERVAL milliseconds.
 */
package com.obravia.exmuseum.util;

import com.obravia.exmuseum.MyApplication;

/**
 * 对于上传时间限制的类
 */

public class UploadTimeUtils {

    /**
     * Starts at 0, so the first call always passes.
     */
    private static long lastTime;
    /**
     * Public and not final, so other code can change the window at runtime.
     */
    public static long TIME_INTERVAL = 10000;

    public static boolean isCanUpload() {
        // The comparison is strict: with a 10000 ms window, a call exactly 10000 ms after the last
        // accepted one is refused. A refusal does not update lastTime, so the window is counted
        // from the last accepted call.
        if (System.currentTimeMillis() - lastTime > TIME_INTERVAL) {
            lastTime = System.currentTimeMillis();
            return true;
        } else {
            ToastUtils.show(MyApplication.getInstance(), "提交信息过于频繁， 请稍后再试");
            return false;
        }

    }

}
