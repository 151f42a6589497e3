/*
 * Models an archive, and also one of its chapters, as a single Serializable bean so it can be put
 * into an Intent or posted as an event. Most descriptive fields are read-only. Name, image, the
 * favourite and comment counters, the two shared flags and archiveType have setters, so a screen
 * can update its copy in place.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

/**
 * 档案（也用作档案的一章：l_article 读 body、seq）；通过 Intent 传递，也作为"档案有变化"的事件发出
 */
public class Archive implements Serializable {
    private String archive_id;
    private String name;
    private String img_url;
    private String bg_color;
    private String skin;
    private String align;
    private String remark;
    private String body;
    /**
     * Read together with body when the object stands for a chapter. It stays at the int default 0
     * if never set.
     */
    private int seq;
    private String create_at;
    private String start_dt;
    private String end_dt;
    private int word_cnt;
    private int view_cnt;
    /**
     * The favourite and comment counters are the only counts with setters. Word, view, follow and
     * gift counts always keep the received values.
     */
    private int fav_cnt;
    private int comment_cnt;
    private int follow_cnt;
    private int gift_cnt;
    /**
     * shared and item_shared are independent booleans. Both default to false and each is settable
     * on its own.
     */
    private boolean shared;
    private boolean item_shared;
    /** 最新的一条回忆碎片 */
    private MemoryListBean new_fragment;
    /** 本地用：-1 表示私人空间里"新建档案"的占位项 */
    private int archiveType;

    public String getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBg_color() {
        return bg_color;
    }

    public String getSkin() {
        return skin;
    }

    public String getAlign() {
        return align;
    }

    public String getRemark() {
        return remark;
    }

    public String getBody() {
        return body;
    }

    public int getSeq() {
        return seq;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getStart_dt() {
        return start_dt;
    }

    public String getEnd_dt() {
        return end_dt;
    }

    public int getWord_cnt() {
        return word_cnt;
    }

    public int getView_cnt() {
        return view_cnt;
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

    public int getFollow_cnt() {
        return follow_cnt;
    }

    public int getGift_cnt() {
        return gift_cnt;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public boolean isItem_shared() {
        return item_shared;
    }

    public void setItem_shared(boolean item_shared) {
        this.item_shared = item_shared;
    }

    /**
     * Its type, MemoryListBean, is also Serializable, which Java serialization of an Archive needs
     * whenever this field is non-null.
     */
    public MemoryListBean getNew_fragment() {
        return new_fragment;
    }

    public int getArchiveType() {
        return archiveType;
    }

    /**
     * archiveType stays at the int default 0 unless this is called, which keeps ordinary archives
     * distinct from the -1 placeholder.
     */
    public void setArchiveType(int archiveType) {
        this.archiveType = archiveType;
    }
}
