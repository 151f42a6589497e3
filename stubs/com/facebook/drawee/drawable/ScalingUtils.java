// Stand-in for Fresco's com.facebook.drawee.drawable.ScalingUtils: scale types, each mapped to the
// ImageView scale type that the SimpleDraweeView stand-in uses.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public static final class ScaleType {
        public static final ScaleType FIT_XY = new ScaleType(ImageView.ScaleType.FIT_XY);
        public static final ScaleType CENTER_CROP = new ScaleType(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType imageViewScaleType;

        private ScaleType(ImageView.ScaleType imageViewScaleType) {
            this.imageViewScaleType = imageViewScaleType;
        }
    }
}
