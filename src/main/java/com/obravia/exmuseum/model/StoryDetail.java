/*
 * Identifies one article by archive_id, article_id and user_id and carries its content in a
 * Detail. Detail is a non-static inner class, so it needs an enclosing StoryDetail to be created
 * and is serialized along with that enclosing object.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

public class StoryDetail implements Serializable{

    private String archive_id;
    /**
     * This article_id and the one inside detail are separate fields. Nothing here keeps them
     * equal, so code that sets one must set the other itself.
     */
    private String article_id;
    private String user_id;
    /**
     * detail is null until setDetail runs, and getDetail returns the stored reference.
     */
    private Detail detail;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public class Detail implements Serializable{

        /**
         * Detail holds the article's img_url, title, body, create_at, two int counters and a
         * shared flag, all kept as given with no checks.
         */
        private String article_id;

        private String img_url;
        private String title;
        private int fav_cnt;
        private int comment_cnt;
        /**
         * shared defaults to false and is read through getShared rather than an is-prefixed
         * getter.
         */
        private boolean shared;
        /**
         * create_at is kept as a String, and no date handling happens here.
         */
        private String create_at;
        private String body;


        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }

        public boolean getShared() {
            return shared;
        }

        public void setComment_cnt(int comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public void setFav_cnt(int fav_cnt) {
            this.fav_cnt = fav_cnt;
        }

        public int getFav_cnt() {
            return fav_cnt;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getCreate_at() {
            return create_at;
        }
    }

}
