/*
 * Pairs an archive_id and a user_id with a list of Article summaries. Article is an inner,
 * non-static class, so each one is created through a SharedArticleList and holds a reference to
 * it. Serializing an Article also writes that enclosing object.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class SharedArticleList implements Serializable{

    private String archive_id;
    private String user_id;
    /**
     * The list reference is stored and returned as given and is null until set.
     */
    private List<Article> article_list;

    public void setArchive_id(String archive_id) {
        this.archive_id = archive_id;
    }

    public String getArchive_id() {
        return archive_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setArticle_list(List<Article> article_list) {
        this.article_list = article_list;
    }

    public List<Article> getArticle_list() {
        return article_list;
    }

    /**
     * Has the same six fields as ShareList.Last_article without its two flags, but the two classes
     * are unrelated types, so one cannot be passed where the other is expected.
     */
    public class Article implements Serializable{

        private String article_id;
        private String img_url;
        private String title;
        private String body;
        /**
         * fav_cnt and comment_cnt default to 0.
         */
        private int fav_cnt;
        private int comment_cnt;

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
    }

}
