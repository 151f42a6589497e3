/*
 * Holds one user's account and profile data as a bean. Only user_id, token, nickname, gender,
 * constellation, fans_cnt and follow_flag have setters, so only these can be changed on an
 * existing object; all other fields are read-only through this class. id has no setter, so copying
 * it into user_id is done from outside through setUser_id. medal_img and current_medal are
 * separate fields, and nothing here derives one from the other.
 */
package com.obravia.exmuseum.model;

import com.obravia.exmuseum.model.data.Medal;

/**
 * 用户信息；登录后带 token，手势密码接口返回 passwords 和 status（是否加锁）
 */
public class User {
    /** 登录接口返回的用户 id，缓存前会拷到 user_id */
    private String id;
    /**
     * Kept apart from id; getUser_id returns null until this field is filled, even when id is set.
     */
    private String user_id;
    private String token;
    private String nickname;
    private String img_url;
    private String bg_img;
    private String gender;
    private String constellation;
    private String desc;
    private String location;
    /**
     * Of these three counters, only fans_cnt has a setter.
     */
    private int fans_cnt;
    private int follow_cnt;
    private int other_cnt;
    private boolean follow_flag;
    /** 新用户，需要先完善资料 */
    private boolean new_flag;
    private String medal_img;
    /** 当前佩戴的徽章 */
    private Medal current_medal;
    /**
     * Read-only through this class, like status, which stays false whenever nothing assigns it.
     */
    private String passwords;
    private boolean status;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getBg_img() {
        return bg_img;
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

    public String getDesc() {
        return desc;
    }

    public String getLocation() {
        return location;
    }

    public int getFans_cnt() {
        return fans_cnt;
    }

    public void setFans_cnt(int fans_cnt) {
        this.fans_cnt = fans_cnt;
    }

    public int getFollow_cnt() {
        return follow_cnt;
    }

    public int getOther_cnt() {
        return other_cnt;
    }

    public boolean isFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(boolean follow_flag) {
        this.follow_flag = follow_flag;
    }

    public boolean isNew_flag() {
        return new_flag;
    }

    public String getMedal_img() {
        return medal_img;
    }

    public Medal getCurrent_medal() {
        return current_medal;
    }

    public String getPasswords() {
        return passwords;
    }

    public boolean isStatus() {
        return status;
    }
}
