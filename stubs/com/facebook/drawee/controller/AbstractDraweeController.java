// Stand-in for Fresco's com.facebook.drawee.controller.AbstractDraweeController: what a
// SimpleDraweeView is to show (the image Uri, and whether animations start by themselves).
package com.facebook.drawee.controller;

import android.net.Uri;

public abstract class AbstractDraweeController {
    private final Uri uri;
    private final boolean autoPlayAnimations;

    protected AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean getAutoPlayAnimations() {
        return autoPlayAnimations;
    }
}
