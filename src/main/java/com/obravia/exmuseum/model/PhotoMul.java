/*
 * Wraps a read-only list of Photo objects for one group.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 相册里并排显示的一组照片
 */
public class PhotoMul {
    private List<Photo> photos;

    public List<Photo> getPhotos() {
        return photos;
    }
}
