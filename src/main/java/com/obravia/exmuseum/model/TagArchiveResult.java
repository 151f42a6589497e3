/*
 * Pairs a tag name with its list of ArchiveResult items; both are read-only through getters.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 某个标签下的档案
 */
public class TagArchiveResult {
    private String name;
    private List<ArchiveResult> archives;

    public String getName() {
        return name;
    }

    public List<ArchiveResult> getArchives() {
        return archives;
    }
}
