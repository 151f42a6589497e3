/*
 * A lighter old item record than OldGood: only id, body, image, author and archive, with no counts
 * or favourite state. All fields are read-only.
 */
package com.obravia.exmuseum.model;

/**
 * 档案详情、动态里的旧物条目
 */
public class OldGoodsItem {
    private String id;
    private String body;
    private String img_url;
    private Author author;
    private Archive archive;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getImg_url() {
        return img_url;
    }

    public Author getAuthor() {
        return author;
    }

    public Archive getArchive() {
        return archive;
    }
}
