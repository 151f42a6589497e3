/*
 * Describes a home tab; every field has a getter only.
 */
package com.obravia.exmuseum.model;

/**
 * 首页的标签（tab）：本地只带名称，接口返回的还有图片、最近更新的用户、故事数和更新时间
 */
public class HomeTapModel {
    private String id;
    private String name;
    private String img_url;
    private Author last_user;
    private int total_cnt;
    private String display_dt;

    /**
     * The only constructor, it sets just the name. id, img_url, last_user and display_dt stay null
     * and total_cnt stays 0 for locally built tabs.
     */
    public HomeTapModel(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public Author getLast_user() {
        return last_user;
    }

    public int getTotal_cnt() {
        return total_cnt;
    }

    public String getDisplay_dt() {
        return display_dt;
    }
}
