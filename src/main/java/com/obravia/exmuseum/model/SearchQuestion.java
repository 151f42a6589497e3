/*
 * Holds one search result entry as thirteen fields, each with a getter and setter that store and
 * return values unchanged. Three of the fields are typed Object, and the class is not
 * Serializable.
 */
package com.obravia.exmuseum.model;

public class SearchQuestion {

    private String id;
    private String title;
    /**
     * img_url, volume and desc are Object, so whatever value was set comes back with no type, and
     * callers must check or cast it before use. Topic keeps the same three names as String.
     */
    private Object img_url;
    private String content;
    private Object volume;
    private Object desc;
    /**
     * The three is_ flags default to false and are read through isIs_expired, isIs_votable and
     * isIs_official.
     */
    private boolean is_expired;
    private boolean is_votable;
    private boolean is_official;
    private Author author;
    /**
     * reply_cnt defaults to 0 when never set and is not computed from any list.
     */
    private int reply_cnt;
    private boolean ask_answer;
    /**
     * create_at stays a String with no parsing or format check.
     */
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getImg_url() {
        return img_url;
    }

    public void setImg_url(Object img_url) {
        this.img_url = img_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getVolume() {
        return volume;
    }

    public void setVolume(Object volume) {
        this.volume = volume;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean isIs_votable() {
        return is_votable;
    }

    public void setIs_votable(boolean is_votable) {
        this.is_votable = is_votable;
    }

    public boolean isIs_official() {
        return is_official;
    }

    public void setIs_official(boolean is_official) {
        this.is_official = is_official;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public int getReply_cnt() {
        return reply_cnt;
    }

    public void setReply_cnt(int reply_cnt) {
        this.reply_cnt = reply_cnt;
    }

    public boolean isAsk_answer() {
        return ask_answer;
    }

    public void setAsk_answer(boolean ask_answer) {
        this.ask_answer = ask_answer;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
