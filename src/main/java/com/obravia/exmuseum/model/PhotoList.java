/*
 * Holds one page of photos plus photo_cnt, a separate total that need not equal photo_list.size().
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 档案相册（按 since 翻页）；照片增删后发出一个空的 PhotoList 事件刷新相册
 */
public class PhotoList {
    private int photo_cnt;
    private List<Photo> photo_list;

    public int getPhoto_cnt() {
        return photo_cnt;
    }

    public List<Photo> getPhoto_list() {
        return photo_list;
    }
}
