/*
 * Model for a list of archive newsfeed entries, in two shapes. Gson fills newsfeedsX, a list of
 * NewsfeedsBean, from the JSON "newsfeeds" array. The field newsfeeds holds the Newsfeeds shape
 * and is transient, so both Gson and Java serialization skip it, and it holds only what
 * setNewsfeeds puts in. A NewsfeedsBean nests an ArchiveBean, an LArticleBean and an AuthorBean
 * for the archive, its latest article and its author. A Newsfeeds entry instead refers to a
 * Last_article and a list of Article_status.
 */
package com.obravia.exmuseum.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ArchiveList implements Serializable {

    /**
     * Transient, so after a Java serialization round trip this field comes back null even if it
     * was set before.
     */
    private transient List<Newsfeeds> newsfeeds;

    /**
     * Binds newsfeedsX to the JSON key "newsfeeds". The transient field above is skipped by Gson.
     */
    @SerializedName("newsfeeds")
    private List<NewsfeedsBean> newsfeedsX;

    public void setNewsfeeds(List<Newsfeeds> newsfeeds) {
        this.newsfeeds = newsfeeds;
    }

    public List<Newsfeeds> getNewsfeeds() {
        return newsfeeds;
    }

    /**
     * Static nested class, so it can be created without an ArchiveList, unlike Last_article and
     * Article_status below.
     */
    public static class Newsfeeds implements Serializable {

        private String id;
        private String archive_id;
        private String name;
        /**
         * The unread count is held as a String, so it arrives as text and not as a number.
         */
        private String unread_count;
        private boolean follow_flag;
        private Last_article last_article;
        private List<Article_status> article_status;

        /**
         * Returns the same field as getFollow_flag further down.
         */
        public boolean isFollow_flag() {
            return follow_flag;
        }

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

        public void setUnread_count(String unread_count) {
            this.unread_count = unread_count;
        }

        public String getUnread_count() {
            return unread_count;
        }

        public void setArticle_status(List<Article_status> article_status) {
            this.article_status = article_status;
        }

        public List<Article_status> getArticle_status() {
            return article_status;
        }

        public void setFollow_flag(boolean follow_flag) {
            this.follow_flag = follow_flag;
        }

        public boolean getFollow_flag() {
            return follow_flag;
        }
    }

    /**
     * Returns the list Gson built for "newsfeeds"; it is null if the JSON had no such key and
     * setNewsfeedsX was never called.
     */
    public List<NewsfeedsBean> getNewsfeedsX() {
        return newsfeedsX;
    }

    public void setNewsfeedsX(List<NewsfeedsBean> newsfeedsX) {
        this.newsfeedsX = newsfeedsX;
    }

    public static class NewsfeedsBean {

        private String id;
        private ArchiveBean archive;
        private LArticleBean l_article;
        private AuthorBean author;
        private boolean follow_flag;
        private boolean fav_flag;
        /**
         * Last-update time kept as raw text; nothing here parses it.
         */
        private String last_updt_dt;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ArchiveBean getArchive() {
            return archive;
        }

        public void setArchive(ArchiveBean archive) {
            this.archive = archive;
        }

        public LArticleBean getL_article() {
            return l_article;
        }

        public void setL_article(LArticleBean l_article) {
            this.l_article = l_article;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public boolean isFollow_flag() {
            return follow_flag;
        }

        public void setFollow_flag(boolean follow_flag) {
            this.follow_flag = follow_flag;
        }

        public boolean isFav_flag() {
            return fav_flag;
        }

        public void setFav_flag(boolean fav_flag) {
            this.fav_flag = fav_flag;
        }

        public String getLast_updt_dt() {
            return last_updt_dt;
        }

        public void setLast_updt_dt(String last_updt_dt) {
            this.last_updt_dt = last_updt_dt;
        }

        /**
         * Each int count defaults to 0 when its key is absent. The three date fields and create_at
         * stay unparsed strings.
         */
        public static class ArchiveBean {

            private String archive_id;
            private String name;
            private int comment_cnt;
            private int fav_cnt;
            private int follow_cnt;
            private String create_at;
            private String start_dt;
            private String end_dt;
            /**
             * Exposed through isShared and setShared; it has the same name as the field in
             * Article_status but is a separate value.
             */
            private boolean shared;
            private String img_url;

            public String getArchive_id() {
                return archive_id;
            }

            public void setArchive_id(String archive_id) {
                this.archive_id = archive_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStart_dt() {
                return start_dt;
            }

            public void setStart_dt(String start_dt) {
                this.start_dt = start_dt;
            }

            public String getEnd_dt() {
                return end_dt;
            }

            public void setEnd_dt(String end_dt) {
                this.end_dt = end_dt;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public boolean isShared() {
                return shared;
            }

            public void setShared(boolean shared) {
                this.shared = shared;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public int getComment_cnt() {
                return comment_cnt;
            }

            public void setComment_cnt(int comment_cnt) {
                this.comment_cnt = comment_cnt;
            }

            public int getFav_cnt() {
                return fav_cnt;
            }

            public void setFav_cnt(int fav_cnt) {
                this.fav_cnt = fav_cnt;
            }

            public int getFollow_cnt() {
                return follow_cnt;
            }

            public void setFollow_cnt(int follow_cnt) {
                this.follow_cnt = follow_cnt;
            }
        }

        /**
         * Describes the latest article of an archive: its id, body, image URL and creation time.
         * It has no title field, unlike Last_article.
         */
        public static class LArticleBean {

            private String article_id;
            private String create_at;
            private String body;
            private String img_url;

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }
        }

        /**
         * Describes the author of an archive entry: id, nickname, gender, constellation and
         * creation time, all as strings.
         */
        public static class AuthorBean {

            private String id;
            private String nickname;
            private String gender;
            private String constellation;
            private String create_at;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getConstellation() {
                return constellation;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }
        }
    }

    /**
     * Inner, non-static class, so it needs an enclosing instance: archiveList.new Last_article().
     * It carries a title, counts and a favourite flag but no read flag.
     */
    public class Last_article implements Serializable {

        private String article_id;
        private String title;
        private String body;
        private int fav_cnt;
        private int comment_cnt;
        private boolean fav_flag;
        private String img_url;

        public boolean isFav_flag() {
            return fav_flag;
        }

        public void setFav_flag(boolean fav_flag) {
            this.fav_flag = fav_flag;
        }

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

    /**
     * Inner, non-static class that pairs an article id with a shared flag. Newsfeeds holds a list
     * of these.
     */
    public class Article_status implements Serializable {

        private String article_id;
        private boolean shared;

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setShared(boolean shared) {
            this.shared = shared;
        }

        public boolean getShared() {
            return shared;
        }
    }
}
