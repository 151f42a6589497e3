/*
 * Gathers one user's profile data: reply, favourite, visit, received-favourite and medal counters,
 * two follow flags, the User itself, and lists of topics, medals, shared and favourited archives,
 * tags and visits. Lists are held by reference and start null, counters start at 0 and flags at
 * false.
 */
package com.obravia.exmuseum.model.result;

import com.obravia.exmuseum.model.ArchiveResult;
import com.obravia.exmuseum.model.Qa;
import com.obravia.exmuseum.model.User;
import com.obravia.exmuseum.model.UserTag;
import com.obravia.exmuseum.model.ui.UIMedal;

import java.util.List;

public class UserInfoResult {

    /**
     * topic_reply_cnt : 0
     * total_fav_cnt : 0
     * mutual : false
     * follow_flag : false
     * visit_cnt : 0
     * user_info : {}
     * topic_reply_list : []
     * medal_list : [{}]
     * shared_list : [{}]
     * label_list : []
     * fav_list : []
     * visit_list : []
     */

    private int topic_reply_cnt;
    private int total_fav_cnt;
    /**
     * mutual and follow_flag are set independently, so no combination of the two is ruled out
     * here.
     */
    private boolean mutual;
    private boolean follow_flag;
    private int visit_cnt;
    /**
     * recv_fav_cnt and medal_cnt have getters but no setters, so they stay 0 unless the field is
     * written directly, for example by reflection.
     */
    private int recv_fav_cnt;
    private int medal_cnt;
    private User user_info;
    private List<Qa> topic_reply_list;
    private List<UIMedal> medal_list;
    /**
     * shared_list and fav_list share the ArchiveResult element type, so passing one list to the
     * other's setter would not be caught at compile time.
     */
    private List<ArchiveResult> shared_list;
    private List<UserTag> label_list;
    private List<ArchiveResult> fav_list;
    /**
     * Declared as List<?>, so callers get elements only as Object and must cast them; the setter
     * accepts a list of any element type.
     */
    private List<?> visit_list;

    public int getTopic_reply_cnt() {
        return topic_reply_cnt;
    }

    public void setTopic_reply_cnt(int topic_reply_cnt) {
        this.topic_reply_cnt = topic_reply_cnt;
    }

    public int getTotal_fav_cnt() {
        return total_fav_cnt;
    }

    public void setTotal_fav_cnt(int total_fav_cnt) {
        this.total_fav_cnt = total_fav_cnt;
    }

    public boolean isMutual() {
        return mutual;
    }

    public void setMutual(boolean mutual) {
        this.mutual = mutual;
    }

    public boolean isFollow_flag() {
        return follow_flag;
    }

    public void setFollow_flag(boolean follow_flag) {
        this.follow_flag = follow_flag;
    }

    public int getVisit_cnt() {
        return visit_cnt;
    }

    public void setVisit_cnt(int visit_cnt) {
        this.visit_cnt = visit_cnt;
    }

    public User getUser_info() {
        return user_info;
    }

    public void setUser_info(User user_info) {
        this.user_info = user_info;
    }

    public List<Qa> getTopic_reply_list() {
        return topic_reply_list;
    }

    public void setTopic_reply_list(List<Qa> topic_reply_list) {
        this.topic_reply_list = topic_reply_list;
    }

    public List<UIMedal> getMedal_list() {
        return medal_list;
    }

    public void setMedal_list(List<UIMedal> medal_list) {
        this.medal_list = medal_list;
    }

    public List<ArchiveResult> getShared_list() {
        return shared_list;
    }

    public void setShared_list(List<ArchiveResult> shared_list) {
        this.shared_list = shared_list;
    }

    public List<UserTag> getLabel_list() {
        return label_list;
    }

    public void setLabel_list(List<UserTag> label_list) {
        this.label_list = label_list;
    }

    public List<ArchiveResult> getFav_list() {
        return fav_list;
    }

    public void setFav_list(List<ArchiveResult> fav_list) {
        this.fav_list = fav_list;
    }

    public List<?> getVisit_list() {
        return visit_list;
    }

    public void setVisit_list(List<?> visit_list) {
        this.visit_list = visit_list;
    }

    /**
     * No matching setter exists, so this value changes only through direct field access.
     */
    public int getRecv_fav_cnt() {
        return recv_fav_cnt;
    }

    public int getMedal_cnt() {
        return medal_cnt;
    }
}
