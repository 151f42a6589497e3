/*
 * Holds a fragment's id, title and content as read-only strings. Because it is Serializable, it
 * can travel in an Intent or inside an Archive.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

/**
 * 一条回忆碎片，编辑页通过 Intent 传入
 */
public class MemoryListBean implements Serializable {
    private String id;
    private String title;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
