/*
 * Holds one question with its text, voting data, counters and author as twenty-three fields, each
 * with a plain getter and setter. Unlike several other models in this package it is not
 * Serializable, so writing it to a Java object stream throws NotSerializableException.
 */
package com.obravia.exmuseum.model;

/**
 * Description : The question vo of the question page, let the user reply to the question
 */

public class Topic {

    /**
     * id, title, content, img_url, volume and desc are Strings here, whereas SearchQuestion keeps
     * img_url, volume and desc as Object.
     */
    private String id;
    private String title;
    private String content;
    private String img_url;
    private String volume;
    private String desc;
    /**
     * aff_text with aff_cnt and neg_text with neg_cnt form two parallel text-and-count pairs. Each
     * is set on its own, and nothing ties the counts to each other or to total_fav_cnt.
     */
    private String aff_text;
    private int aff_cnt;
    private String neg_text;
    private int neg_cnt;
    /**
     * vote_flag and vote_value are two independent booleans that both default to false. A false
     * vote_value alone therefore does not show whether vote_flag was set.
     */
    private boolean vote_flag;
    private boolean vote_value;
    /**
     * The is_ flags are read through isIs_votable, isIs_expired and isIs_official, which keep the
     * field names as they stand.
     */
    private boolean is_votable;
    private boolean is_expired;
    private boolean is_official;
    /**
     * affirmative and negative are typed Object, so callers must check or cast whatever value was
     * set.
     */
    private Object affirmative;
    private Object negative;
    private int total_fav_cnt;
    /**
     * reply_cnt is stored on its own and defaults to 0, and it is not computed from any reply
     * list.
     */
    private int reply_cnt;
    private boolean ask_answer;
    /**
     * author is stored and returned as the same reference and is null until set.
     */
    private Author author;
    /**
     * create_at stays a String, and no parsing is done.
     */
    private String create_at;
    /**
     * reply_flag defaults to false and has its own setter, separate from reply_cnt.
     */
    private boolean reply_flag;

    public boolean isVote_flag() {
        return vote_flag;
    }

    public void setVote_flag(boolean vote_flag) {
        this.vote_flag = vote_flag;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getAff_text() {
        return aff_text;
    }

    public void setAff_text(String aff_text) {
        this.aff_text = aff_text;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public boolean isVote_value() {
        return vote_value;
    }

    public void setVote_value(boolean vote_value) {
        this.vote_value = vote_value;
    }

    public int getNeg_cnt() {
        return neg_cnt;
    }

    public void setNeg_cnt(int neg_cnt) {
        this.neg_cnt = neg_cnt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getAff_cnt() {
        return aff_cnt;
    }

    public void setAff_cnt(int aff_cnt) {
        this.aff_cnt = aff_cnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIs_votable() {
        return is_votable;
    }

    public void setIs_votable(boolean is_votable) {
        this.is_votable = is_votable;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean isReply_flag() {
        return reply_flag;
    }

    public void setReply_flag(boolean reply_flag) {
        this.reply_flag = reply_flag;
    }

    public String getNeg_text() {
        return neg_text;
    }

    public void setNeg_text(String neg_text) {
        this.neg_text = neg_text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReply_cnt() {
        return reply_cnt;
    }

    public void setReply_cnt(int reply_cnt) {
        this.reply_cnt = reply_cnt;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public boolean isIs_official() {
        return is_official;
    }

    public void setIs_official(boolean is_official) {
        this.is_official = is_official;
    }

    public Object getAffirmative() {
        return affirmative;
    }

    public void setAffirmative(Object affirmative) {
        this.affirmative = affirmative;
    }

    public Object getNegative() {
        return negative;
    }

    public void setNegative(Object negative) {
        this.negative = negative;
    }

    public boolean isAsk_answer() {
        return ask_answer;
    }

    public void setAsk_answer(boolean ask_answer) {
        this.ask_answer = ask_answer;
    }

    public int getTotal_fav_cnt() {
        return total_fav_cnt;
    }

    public void setTotal_fav_cnt(int total_fav_cnt) {
        this.total_fav_cnt = total_fav_cnt;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
