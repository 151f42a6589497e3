/*
 * Holds a photo's id and image url, both read-only. The only constructor sets the url and leaves
 * photo_id null.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

/**
 * 相册里的一张照片；只有图片地址时用 Photo(url) 构造
 */
public class Photo implements Serializable {
    private String photo_id;
    private String img_url;

    public Photo(String img_url) {
        this.img_url = img_url;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public String getImg_url() {
        return img_url;
    }
}
