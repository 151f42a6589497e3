// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeController;

/**
 * Its controllers only hold the Uri and the autoplay flag; no Fresco pipeline request stands
 * behind them.
 */
public class PipelineDraweeControllerBuilder {
    private Uri uri;
    private boolean autoPlayAnimations;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri, autoPlayAnimations) {
        };
    }
}
