/*
 * One home feed record carrying an id, a type code and three alternative payloads. The class does
 * not check that record_type matches the payload that is non-null.
 */
package com.obravia.exmuseum.model;

/**
 * 首页推荐的一条记录，record_type 决定读 collection（档案）、article_digest（摘录）还是 topic（话题）
 */
public class HomeItemResult {
    private String id;
    private int record_type;
    private ArchiveResult collection;
    private String article_digest;
    private Qa topic;

    public String getId() {
        return id;
    }

    public int getRecord_type() {
        return record_type;
    }

    public ArchiveResult getCollection() {
        return collection;
    }

    public String getArticle_digest() {
        return article_digest;
    }

    public Qa getTopic() {
        return topic;
    }
}
