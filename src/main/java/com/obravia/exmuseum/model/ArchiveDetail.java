/*
 * Serializable model that wraps one Detail, which describes an archive. Detail holds the archive
 * id, a follow flag, the author's name, gender and constellation, a creation time and one Article.
 * Article holds a title, body, favourite and comment counts, read and favourite flags and an image
 * URL. Detail and Article are inner, non-static classes, so each instance is created through an
 * enclosing ArchiveDetail and keeps a reference to it. All three classes implement Serializable,
 * so the whole object graph can be passed as a single Serializable extra.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;

public class ArchiveDetail implements Serializable {

    /**
     * Null until setDetail assigns it or a deserializer fills it.
     */
    private Detail detail;

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * Non-static, so it must be created with an enclosing instance, as in archiveDetail.new
     * Detail().
     */
    public class Detail implements Serializable {

        private String archive_id;
        private boolean follow_flag;
        private Article article;
        private String author_name;
        private String gender;
        private String constellation;
        /**
         * Kept as raw text; this class never parses it as a date.
         */
        private String create_at;

        public void setArchive_id(String archive_id) {
            this.archive_id = archive_id;
        }

        public String getArchive_id() {
            return archive_id;
        }

        public void setFollow_flag(boolean follow_flag) {
            this.follow_flag = follow_flag;
        }

        public boolean getFollow_flag() {
            return follow_flag;
        }

        public void setArticle(Article article) {
            this.article = article;
        }

        public Article getArticle() {
            return article;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getGender() {
            return gender;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getCreate_at() {
            return create_at;
        }
    }

    /**
     * Also non-static, so it is built the same way as Detail. The counts default to 0 and the
     * flags to false when never set.
     */
    public class Article implements Serializable {

        private String article_id;
        private String title;
        private String body;
        private int fav_cnt;
        private int comment_cnt;
        private boolean read_flag;
        private boolean fav_flag;
        private String img_url;

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }

        public void setFav_cnt(int fav_cnt) {
            this.fav_cnt = fav_cnt;
        }

        public int getFav_cnt() {
            return fav_cnt;
        }

        public void setComment_cnt(int comment_cnt) {
            this.comment_cnt = comment_cnt;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public void setRead_flag(boolean read_flag) {
            this.read_flag = read_flag;
        }

        public boolean getRead_flag() {
            return read_flag;
        }

        public void setFav_flag(boolean fav_flag) {
            this.fav_flag = fav_flag;
        }

        public boolean getFav_flag() {
            return fav_flag;
        }
    }


}
