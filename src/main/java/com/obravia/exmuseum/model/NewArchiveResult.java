/*
 * Wraps a list of ArchiveResult under newsfeeds. Java serialization of it succeeds only if the
 * list and each element are serializable, otherwise it throws NotSerializableException.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class NewArchiveResult implements Serializable {

    private List<ArchiveResult> newsfeeds;

    public List<ArchiveResult> getNewsfeeds() {
        return newsfeeds;
    }

    public void setNewsfeeds(List<ArchiveResult> newsfeeds) {
        this.newsfeeds = newsfeeds;
    }
}
