/*
 * Holds one carousel entry as four alternative payloads. Nothing here enforces that only one is
 * set, so code choosing a target must test each getter for null.
 */
package com.obravia.exmuseum.model;

/**
 * 轮播图的一条记录：collection、topic、h5page、dataset 里只有一项不为空
 */
public class Banner {
    private ArchiveResult collection;
    private Qa topic;
    private H5page h5page;
    private Recommend dataset;

    public ArchiveResult getCollection() {
        return collection;
    }

    public Qa getTopic() {
        return topic;
    }

    public H5page getH5page() {
        return h5page;
    }

    public Recommend getDataset() {
        return dataset;
    }
}
