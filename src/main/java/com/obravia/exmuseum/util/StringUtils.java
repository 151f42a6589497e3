/*
 * Measures text without drawing it: exceedLines lays the text out in a StaticLayout using a copy
 * of a TextView's paint, and getStringLength counts display width with non-ASCII characters
 * weighted double.
 */
package com.obravia.exmuseum.util;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 文本工具。
 */
public class StringUtils {

    /**
     * 评论收起时显示的行数（与评论列表的 maxLines 相同）。
     */
    public static final int MAX_LINES = 3;

    /**
     * text 以 textSize（像素）排在屏幕宽度减去 padding 的宽度里，是否超过 MAX_LINES 行。
     */
    public static boolean exceedLines(Context context, TextView textView, String text, int textSize, int padding) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // The width comes from the screen, not from textView, so padding must cover all horizontal
        // space around the text.
        int width = DeviceUtils.getWindowWidth(context) - padding;
        if (width <= 0) {
            return false;
        }
        // Working on a copy leaves the TextView's own text size untouched.
        TextPaint paint = new TextPaint(textView.getPaint());
        paint.setTextSize(textSize);
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
        return layout.getLineCount() > MAX_LINES;
    }

    /**
     * 长度：汉字等非 ASCII 字符算 2，其余算 1。如 "abc中文" 为 7。
     */
    public static int getStringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Only the UTF-16 unit is tested, so a character outside the BMP, stored as two units,
            // counts 4.
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }
}
