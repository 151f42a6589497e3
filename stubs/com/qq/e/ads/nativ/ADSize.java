// Stand-in for GDT's com.qq.e.ads.nativ.ADSize: the requested ad size (dp, or MATCH_PARENT /
// WRAP_CONTENT).
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
