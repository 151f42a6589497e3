/*
 * Holds a page of comments together with a total count. Each nested CommentListBean is one
 * comment, carrying its author's profile inline, the author, gender and text of the comment it
 * replies to, and two local display flags.
 */
package com.obravia.exmuseum.model;

import com.obravia.exmuseum.model.data.Medal;
import java.io.Serializable;
import java.util.List;

/**
 * 评论列表：count 为评论总数
 */
public class Comment {
    /**
     * Not derived from the comments list, so the two can differ. For example, a count of 25 can
     * arrive with only 10 entries in the list. An absent value stays 0.
     */
    private int count;
    private List<CommentListBean> comments;

    public int getCount() {
        return count;
    }

    public List<CommentListBean> getComments() {
        return comments;
    }

    /**
     * Serializable even though the outer Comment is not, so a single comment can be passed on its
     * own. Serializing it throws if current_medal holds a non-serializable object.
     */
    public static class CommentListBean implements Serializable {
        private String id;
        private String user_id;
        private String nickname;
        private String img_url;
        private String gender;
        private String constellation;
        /** 当前佩戴的徽章 */
        private Medal current_medal;
        private String content;
        private String create_at;
        private String reply_to_author;
        private String reply_to_gender;
        private String reply_to_content;
        /** 本地用：回复内容是否展开 */
        private boolean show;
        /** 本地用：评论内容是否展开 */
        private boolean showOut;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getGender() {
            return gender;
        }

        public String getConstellation() {
            return constellation;
        }

        public Medal getCurrent_medal() {
            return current_medal;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getReply_to_author() {
            return reply_to_author;
        }

        public String getReply_to_gender() {
            return reply_to_gender;
        }

        public String getReply_to_content() {
            return reply_to_content;
        }

        /**
         * Both display flags start false and change only through these setters.
         */
        public void setShow(boolean show) {
            this.show = show;
        }

        public void setShowOut(boolean showOut) {
            this.showOut = showOut;
        }
    }
}
