/*
 * Holds two lists, one of a user's answers and one of their questions, both typed AnswerListBean,
 * so the same getters serve either list. All fields are read-only.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 我的回答 / 我的提问：两个列表的条目是同一种结构
 */
public class MyQuestion {
    private List<AnswerListBean> answer_list;
    private List<AnswerListBean> ask_list;

    public List<AnswerListBean> getAnswer_list() {
        return answer_list;
    }

    public List<AnswerListBean> getAsk_list() {
        return ask_list;
    }

    public static class AnswerListBean {
        /**
         * Two ids are kept: id for this entry and topic_id for the topic it belongs to. Nothing
         * here links them.
         */
        private String id;
        private String topic_id;
        private boolean is_official;
        private String title;
        private String content;
        private String img_url;
        private int reply_cnt;
        /**
         * Gives the poster's profile; it is null if the response omits it.
         */
        private Author author;

        public String getId() {
            return id;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public boolean isIs_official() {
            return is_official;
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

        public int getReply_cnt() {
            return reply_cnt;
        }

        public Author getAuthor() {
            return author;
        }
    }
}
