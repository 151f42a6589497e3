/*
 * Holds an Archive, its list of OldGood items and an item count.
 */
package com.obravia.exmuseum.model;

import java.util.List;

public class OldGoodResult {

    private Archive archive;

    public List<OldGood> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<OldGood> item_list) {
        this.item_list = item_list;
    }

    private List<OldGood> item_list;
    /**
     * item_cnt is stored on its own and never derived from item_list, so it can differ from
     * item_list.size(). It reads 0 until set.
     */
    private int item_cnt;

    public Archive getArchive() {
        return archive;
    }

    public void setArchive(Archive archive) {
        this.archive = archive;
    }

    public int getItem_cnt() {
        return item_cnt;
    }

    public void setItem_cnt(int item_cnt) {
        this.item_cnt = item_cnt;
    }

}
