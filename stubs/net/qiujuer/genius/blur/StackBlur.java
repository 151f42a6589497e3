// Stand-in for genius-blur's net.qiujuer.genius.blur.StackBlur. The library blurs in native code;
// this does the same stack blur (triangle-weighted running sums, a horizontal then a vertical
// pass, edges repeated) in plain Java.
package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

public class StackBlur {
    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap the original (if mutable) is
     * blurred and returned; otherwise a blurred copy is returned.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap && original.isMutable() ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h], temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        pass(pixels, temp, w, h, w, 1, radius);
        pass(temp, pixels, h, w, 1, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs `lines` lines of `len` samples (line l starts at l*lineStep, samples step apart). */
    private static void pass(int[] in, int[] out, int len, int lines, int lineStep, int step, int r) {
        int div = (r + 1) * (r + 1);
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0, sumIn = 0, sumOut = 0;
                for (int i = -r; i <= r; i++) {
                    int v = channel(in, base, step, len, i, shift);
                    sum += v * (r + 1 - Math.abs(i));
                    if (i > 0) {
                        sumIn += v;
                    } else {
                        sumOut += v;
                    }
                }
                for (int x = 0; x < len; x++) {
                    int index = base + x * step;
                    out[index] = (shift == 0 ? 0 : out[index]) | ((sum / div) << shift);
                    sum -= sumOut;
                    sumOut -= channel(in, base, step, len, x - r, shift);
                    sumIn += channel(in, base, step, len, x + r + 1, shift);
                    sum += sumIn;
                    int next = channel(in, base, step, len, x + 1, shift);
                    sumOut += next;
                    sumIn -= next;
                }
            }
        }
    }

    private static int channel(int[] a, int base, int step, int len, int i, int shift) {
        i = i < 0 ? 0 : Math.min(i, len - 1);
        return (a[base + i * step] >>> shift) & 0xff;
    }
}
