/*
 * Wraps one page of memory fragments as a list of MemoryListBean.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 档案的回忆碎片列表（按 before 翻页）
 */
public class MemoryList {
    private List<MemoryListBean> fragment_list;

    public List<MemoryListBean> getFragment_list() {
        return fragment_list;
    }
}
