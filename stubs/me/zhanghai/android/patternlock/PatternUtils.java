// Stand-in for patternlock's me.zhanghai.android.patternlock.PatternUtils.
package me.zhanghai.android.patternlock;

import java.util.List;

public class PatternUtils {
    /** One byte per cell, in drawing order: row * 3 + column (0..8). */
    public static byte[] patternToBytes(List<PatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            PatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return bytes;
    }
}
