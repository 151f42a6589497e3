/*
 * Carries one entry as six fields, each with a getter and setter that do no checks or conversion.
 */
package com.obravia.exmuseum.model;

/**
 * Description: Recommend the returned data object, mainly for the home page banner
 */

public class Recommend {

    private String id;
    private String name;
    private String set_type;
    private String img_url;
    /**
     * The boolean is_home is read through isIs_home, which adds the usual is prefix to the field
     * name as it stands.
     */
    private boolean is_home;
    /**
     * create_at is a String kept exactly as set, and no date parsing happens here.
     */
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSet_type() {
        return set_type;
    }

    public void setSet_type(String set_type) {
        this.set_type = set_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public boolean isIs_home() {
        return is_home;
    }

    public void setIs_home(boolean is_home) {
        this.is_home = is_home;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
