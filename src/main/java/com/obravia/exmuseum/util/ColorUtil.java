package com.obravia.exmuseum.util;

/**
 * 颜色计算。
 */
public class ColorUtil {

    /**
     * color 的 RGB 配上透明度 alpha（0 到 1），如 0.2f 与 #FF0000 得到 #33FF0000。
     */
    public static int getColorWithAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, Math.round(alpha * 255)));
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
