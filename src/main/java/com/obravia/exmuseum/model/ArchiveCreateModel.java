/*
 * Read-only holder whose one field is set outside this class.
 */
package com.obravia.exmuseum.model;

/**
 * 创建/修改档案接口的返回，只带新档案的 id
 */
public class ArchiveCreateModel {
    private String archive_id;

    /**
     * Gives null until that field is filled.
     */
    public String getArchive_id() {
        return archive_id;
    }
}
