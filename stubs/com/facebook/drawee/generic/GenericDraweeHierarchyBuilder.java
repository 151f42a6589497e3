// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchyBuilder.
package com.facebook.drawee.generic;

import android.content.res.Resources;

public class GenericDraweeHierarchyBuilder {
    private final Resources resources;
    private int fadeDuration = 300;
    private RoundingParams roundingParams;
    private int placeholderResId;

    private GenericDraweeHierarchyBuilder(Resources resources) {
        this.resources = resources;
    }

    public static GenericDraweeHierarchyBuilder newInstance(Resources resources) {
        return new GenericDraweeHierarchyBuilder(resources);
    }

    /** How long, in ms, a loaded image takes to fade in over the placeholder. */
    public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public GenericDraweeHierarchyBuilder setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
        return this;
    }

    public GenericDraweeHierarchyBuilder setPlaceholderImage(int resourceId) {
        this.placeholderResId = resourceId;
        return this;
    }

    public GenericDraweeHierarchy build() {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchy(resources, fadeDuration, roundingParams);
        if (placeholderResId != 0) {
            hierarchy.setPlaceholderImage(placeholderResId);
        }
        return hierarchy;
    }
}
