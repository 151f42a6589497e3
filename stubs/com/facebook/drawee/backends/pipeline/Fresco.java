// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco entry point. There is no
// image pipeline behind it: SimpleDraweeView decodes local images and downloads network ones itself.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private Fresco() {
    }

    /** Nothing to set up: the stand-in has no pipeline, caches or native libraries. */
    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
