/*
 * Wraps one page of liked ArchiveResult items as fav_list, read-only through its getter.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.ArchiveResult;
import java.util.List;

/**
 * 我喜欢的档案（按 before 翻页）
 */
public class MyLikeResult {
    private List<ArchiveResult> fav_list;

    public List<ArchiveResult> getFav_list() {
        return fav_list;
    }
}
