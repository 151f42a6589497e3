/*
 * Describes a content author as a Serializable bean, so it can sit inside Serializable holders
 * such as OldGoodDetails. Most profile fields are read-only. Nickname, gender, constellation and
 * follow_flag have setters so they can be changed locally.
 */
package com.obravia.exmuseum.model;

import com.obravia.exmuseum.model.data.Medal;
import java.io.Serializable;

/**
 * 内容的作者
 */
public class Author implements Serializable {
    private String id;
    private String nickname;
    private String img_url;
    private String portrait;
    private String gender;
    private String constellation;
    private String medal_img;
    /** 当前佩戴的徽章 */
    private Medal current_medal;
    private int fans_cnt;
    private int other_cnt;
    private boolean is_official;
    private boolean follow_flag;
    /** 打卡排行里的打卡次数 */
    private int count;

    /**
     * Leaves every field at its default: null for references, 0 for counts and false for flags.
     */
    public Author() {
    }

    /**
     * Sets only the id, so an author reference can be built when nothing else about the author is
     * known. All other getters then return null, 0 or false.
     */
    public Author(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getMedal_img() {
        return medal_img;
    }

    public Medal getCurrent_medal() {
        return current_medal;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public int getOther_cnt() {
        return other_cnt;
    }

    public boolean isIs_official() {
        return is_official;
    }

    public boolean isFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(boolean follow_flag) {
        this.follow_flag = follow_flag;
    }

    public int getCount() {
        return count;
    }
}
