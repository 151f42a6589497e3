/*
 * Holds the image path for one carousel page. The path is null until setImagepath is called.
 */
package com.obravia.exmuseum.model;

/**
 * AutoScrollViewPager 展示的一张图
 */
public class BannerImage {
    private String imagepath;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }
}
