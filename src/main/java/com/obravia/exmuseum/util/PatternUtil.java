/*
 * Turns a drawn lock pattern into a string by converting it to bytes with the patternlock library
 * and appending each byte as a decimal number.
 */
package com.obravia.exmuseum.util;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * 提供手势密码的方法
 */

public class PatternUtil {
    /**
     * 返回手势密码字符串
     */
    public static String patternToString(List<PatternView.Cell> list) {
        StringBuffer buffer = new StringBuffer();
        byte[] bs = PatternUtils.patternToBytes(list);
        for (byte b : bs) {
            // No separator is added, so bytes {0, 1, 2} give "012".
            buffer.append(b);
        }
        return buffer.toString();
    }

}
