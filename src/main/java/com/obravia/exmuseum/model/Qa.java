/*
 * Models a topic or question with its author, optional reply, labels and voting data. Every field
 * except img_url is read-only here; img_url has a setter so the image can be replaced locally.
 */
package com.obravia.exmuseum.model;

import com.obravia.exmuseum.model.data.QaTag;
import java.util.List;

/**
 * 话题/问题：is_official 为官方话题，否则为用户提问
 */
public class Qa {
    private String id;
    /**
     * id and topic_id are separate fields, and nothing here links them.
     */
    private String topic_id;
    private String title;
    private String content;
    private String img_url;
    private String create_at;
    private boolean is_official;
    private boolean ask_answer;
    /**
     * The vote fields work together: new_vote_value indexes into vote_options, so a value of 1
     * with options [A, B] selects B. is_votable and vote_flag are plain flags that default to
     * false.
     */
    private boolean is_votable;
    private boolean vote_flag;
    private List<String> vote_options;
    /** 投票选中的选项下标 */
    private int new_vote_value;
    /**
     * aff_text and neg_text are two independent strings. volume next to them is kept as a String,
     * not a number.
     */
    private String aff_text;
    private String neg_text;
    private String volume;
    private int reply_cnt;
    private int total_fav_cnt;
    private Author author;
    private QaReply reply;
    private List<QaTag> labels;

    public String getId() {
        return id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCreate_at() {
        return create_at;
    }

    public boolean isIs_official() {
        return is_official;
    }

    public boolean isAsk_answer() {
        return ask_answer;
    }

    public boolean isIs_votable() {
        return is_votable;
    }

    public boolean isVote_flag() {
        return vote_flag;
    }

    public List<String> getVote_options() {
        return vote_options;
    }

    public int getNew_vote_value() {
        return new_vote_value;
    }

    public String getAff_text() {
        return aff_text;
    }

    public String getNeg_text() {
        return neg_text;
    }

    public String getVolume() {
        return volume;
    }

    public int getReply_cnt() {
        return reply_cnt;
    }

    public int getTotal_fav_cnt() {
        return total_fav_cnt;
    }

    public Author getAuthor() {
        return author;
    }

    public QaReply getReply() {
        return reply;
    }

    public List<QaTag> getLabels() {
        return labels;
    }
}
