/*
 * Holds an H5 page record as eight read-only string fields. id and img_url sit alongside the two
 * screen-specific sets, and any set a response omits stays null.
 */
package com.obravia.exmuseum.model;

/**
 * 活动/H5 页面：轮播图里读 title、link_url，活动列表里读 name、link、atype_str、bg_color
 */
public class H5page {
    private String id;
    private String title;
    private String name;
    private String img_url;
    private String link_url;
    private String link;
    private String atype_str;
    private String bg_color;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getLink() {
        return link;
    }

    public String getAtype_str() {
        return atype_str;
    }

    public String getBg_color() {
        return bg_color;
    }
}
