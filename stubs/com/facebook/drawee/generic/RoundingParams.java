// Stand-in for Fresco's com.facebook.drawee.generic.RoundingParams: circle or corner radii, and a
// border, applied by the SimpleDraweeView stand-in when it draws.
package com.facebook.drawee.generic;

public class RoundingParams {
    private boolean roundAsCircle;
    private final float[] radii = new float[8];
    private int borderColor;
    private float borderWidth;

    public static RoundingParams asCircle() {
        RoundingParams params = new RoundingParams();
        params.roundAsCircle = true;
        return params;
    }

    public RoundingParams setCornersRadius(float radius) {
        return setCornersRadii(radius, radius, radius, radius);
    }

    /** Clockwise from the top left corner. */
    public RoundingParams setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return this;
    }

    /** The width is in pixels, as the caller's dimen() gives it. */
    public RoundingParams setBorder(int color, int width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public boolean getRoundAsCircle() {
        return roundAsCircle;
    }

    /** x/y radius pairs for Path.addRoundRect. */
    public float[] getCornersRadii() {
        return radii;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderWidth() {
        return borderWidth;
    }
}
