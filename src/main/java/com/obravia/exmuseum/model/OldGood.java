/*
 * Models one old item with its author and owning archive. Only fav_cnt, comment_cnt and fav_flag
 * have setters, so those can be updated locally. The rest keeps the received values.
 */
package com.obravia.exmuseum.model;

/**
 * 旧物
 */
public class OldGood {
    private String id;
    private String body;
    private String img_url;
    private String bg_color;
    /**
     * Plain int counters with no bounds check, so any code that decrements them must keep them
     * from going below zero.
     */
    private int fav_cnt;
    private int comment_cnt;
    private boolean fav_flag;
    private Author author;
    private Archive archive;

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public int getFav_cnt() {
        return fav_cnt;
    }

    public void setFav_cnt(int fav_cnt) {
        this.fav_cnt = fav_cnt;
    }

    public int getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(int comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public boolean isFav_flag() {
        return fav_flag;
    }

    public void setFav_flag(boolean fav_flag) {
        this.fav_flag = fav_flag;
    }

    public Author getAuthor() {
        return author;
    }

    public Archive getArchive() {
        return archive;
    }
}
