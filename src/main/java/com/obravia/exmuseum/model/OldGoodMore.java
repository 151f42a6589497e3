package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 更多旧物（按 before 翻页）
 */
public class OldGoodMore {
    private List<OldGood> item_list;

    public List<OldGood> getItem_list() {
        return item_list;
    }

    /**
     * 与 OldGood 同一结构，MoreOldGoodAdapter 以此为条目类型
     */
    public static class ItemListBean extends OldGood {

    }
}
