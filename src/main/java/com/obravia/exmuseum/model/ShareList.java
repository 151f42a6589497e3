/*
 * Represents one user_id's shared list as a list of Collection_list entries, each of which can
 * point to a Last_article. Both nested types are inner, non-static classes, so every instance is
 * tied to an enclosing ShareList object and needs one to be constructed. All three types are
 * Serializable. Writing a Collection_list or Last_article on its own also writes its enclosing
 * ShareList, because Java serialization follows the hidden outer reference.
 */
package com.obravia.exmuseum.model;

import java.io.Serializable;
import java.util.List;

public class ShareList implements Serializable{

    /**
     * The list is stored and returned as the same reference, and it starts null.
     */
    private List<Collection_list> collection_list;
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCollection_list(List<Collection_list> collection_list) {
        this.collection_list = collection_list;
    }

    public List<Collection_list> getCollection_list() {
        return collection_list;
    }

    /**
     * Describes one entry of the list: two ids, a name, four int counters, create_at, and a
     * last_article that stays null until set.
     */
    public class Collection_list implements Serializable{

        private String id;
        /**
         * id and archive_id are separate Strings, and nothing here keeps them related.
         */
        private String archive_id;
        private String name;
        /**
         * Holds a Last_article, which is itself an inner class of ShareList and so carries its own
         * outer reference. That reference can point to a different ShareList than this entry's.
         */
        private Last_article last_article;
        /**
         * The four int counters default to 0 and take any int value, negatives included, since the
         * setters do no checks.
         */
        private int fav_cnt;
        private int comment_cnt;
        private String create_at;
        private int article_cnt;
        private int follow_cnt;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setArchive_id(String archive_id) {
            this.archive_id = archive_id;
        }

        public String getArchive_id() {
            return archive_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setLast_article(Last_article last_article) {
            this.last_article = last_article;
        }

        public Last_article getLast_article() {
            return last_article;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setArticle_cnt(int article_cnt) {
            this.article_cnt = article_cnt;
        }

        public int getArticle_cnt() {
            return article_cnt;
        }

        public void setFollow_cnt(int follow_cnt) {
            this.follow_cnt = follow_cnt;
        }

        public int getFollow_cnt() {
            return follow_cnt;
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

    /**
     * Carries the summary of one article: article_id, img_url, title, body, two int counters and
     * two boolean flags.
     */
    public class Last_article implements Serializable{

        private String article_id;
        private String img_url;
        private String title;
        private String body;
        private int fav_cnt;
        private int comment_cnt;
        /**
         * read_flag and fav_flag default to false until their setters run, and they are read
         * through getRead_flag and getFav_flag.
         */
        private boolean read_flag;
        private boolean fav_flag;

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
