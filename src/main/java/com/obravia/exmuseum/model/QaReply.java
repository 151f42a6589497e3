/*
 * Holds one reply as a plain bean: the server fields are read through getters, and three local
 * fields track list state. Only fav_cnt, comment_cnt, fav_flag and the local type, newsAnswer and
 * show fields have setters. Those are the only values a caller can change on an existing object;
 * every other field is read-only through this class. Embedded comments reuse
 * Comment.CommentListBean, and topic holds a Qa.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 话题下的一条回答
 */
public class QaReply {
    private String id;
    private String content;
    private String img_url;
    private String create_at;
    private int fav_cnt;
    private int comment_cnt;
    private boolean fav_flag;
    private boolean vote_flag;
    private String new_vote_value_text;
    private Author author;
    private Qa topic;
    private List<Comment.CommentListBean> comments;
    /** 本地用：列表里的分组类型 */
    private String type;
    /** 本地用：是否属于"最新回答"分组 */
    private boolean newsAnswer;
    /** 本地用：评论是否展开 */
    private boolean show;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCreate_at() {
        return create_at;
    }

    public int getFav_cnt() {
        return fav_cnt;
    }

    /**
     * Independent of fav_flag: nothing here ties the count to the flag, so changing one leaves the
     * other as it was.
     */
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

    public boolean isVote_flag() {
        return vote_flag;
    }

    public String getNew_vote_value_text() {
        return new_vote_value_text;
    }

    public Author getAuthor() {
        return author;
    }

    public Qa getTopic() {
        return topic;
    }

    public List<Comment.CommentListBean> getComments() {
        return comments;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNewsAnswer() {
        return newsAnswer;
    }

    public void setNewsAnswer(boolean newsAnswer) {
        this.newsAnswer = newsAnswer;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
