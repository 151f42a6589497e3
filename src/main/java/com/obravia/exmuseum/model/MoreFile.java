/*
 * Wraps a list of CollectionBean entries, each pairing a record id with an Archive and that
 * archive's Author. All fields are read-only.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 某分类下更多档案
 */
public class MoreFile {
    private List<CollectionBean> collection;

    public List<CollectionBean> getCollection() {
        return collection;
    }

    public static class CollectionBean {
        private String id;
        private Archive archive;
        private Author author;

        public String getId() {
            return id;
        }

        public Archive getArchive() {
            return archive;
        }

        public Author getAuthor() {
            return author;
        }
    }
}
