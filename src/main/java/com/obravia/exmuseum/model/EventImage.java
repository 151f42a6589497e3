/*
 * Pairs a string key with an android.net.Uri. The no-arg constructor leaves both null, while the
 * two-arg one sets both at once.
 */
package com.obravia.exmuseum.model;

import android.net.Uri;

public class EventImage {

    private String imageKey;
    private Uri uri;

    public EventImage() {
    }

    public EventImage(String imageKey, Uri uri) {
        this.imageKey = imageKey;
        this.uri = uri;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
