// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy: the placeholder, the
// loaded image, its scale type and rounding, shown through the ImageView of the SimpleDraweeView
// stand-in it is attached to.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private final Resources resources;
    private final int fadeDuration;
    private RoundingParams roundingParams;
    private ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;
    private Drawable placeholder;
    private Drawable image;
    private ImageView view;

    GenericDraweeHierarchy(Resources resources, int fadeDuration, RoundingParams roundingParams) {
        this.resources = resources;
        this.fadeDuration = fadeDuration;
        this.roundingParams = roundingParams;
    }

    public void setPlaceholderImage(int resourceId) {
        setPlaceholderImage(resources.getDrawable(resourceId, null));
    }

    public void setPlaceholderImage(Drawable drawable) {
        placeholder = drawable;
        if (image == null) {
            show(null);
        }
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
        if (view != null) {
            view.setScaleType(scaleType.imageViewScaleType);
        }
    }

    /** Null when the image is not rounded. */
    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        if (view != null) {
            view.invalidate();
        }
    }

    /** Shows a loaded image, fading it in over the placeholder unless immediate. */
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        image = drawable;
        if (!immediate && fadeDuration > 0 && placeholder != null && drawable != null) {
            TransitionDrawable fade = new TransitionDrawable(new Drawable[]{placeholder, drawable});
            fade.setCrossFadeEnabled(true);
            show(fade);
            fade.startTransition(fadeDuration);
        } else {
            show(drawable);
        }
    }

    /** Drops the image and shows the placeholder again. */
    public void reset() {
        image = null;
        show(null);
    }

    /** Stand-in wiring: the view that displays this hierarchy (set by SimpleDraweeView). */
    public void attachTo(ImageView imageView) {
        view = imageView;
        view.setScaleType(actualImageScaleType.imageViewScaleType);
        show(image);
    }

    private void show(Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable != null ? drawable : placeholder);
        }
    }
}
