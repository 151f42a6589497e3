/*
 * The outer class has no members of its own and only groups three static nested row types, each
 * read through getters only. SharedListBean carries two Archive values plus a tag list.
 * FavListBean refers to its archive by archive_id alongside an l_article. TopicReplyListBean is a
 * reply row that holds its Qa topic.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 他人主页各列表的条目：分享的档案、喜欢的档案、参与的话题
 */
public class ThemPage {

    public static class SharedListBean {
        private Author author;
        private Archive archive;
        /**
         * A second Archive next to archive; each has its own getter, so callers choose which one
         * to read.
         */
        private Archive l_article;
        private String last_updt_dt;
        private boolean fav_flag;
        private List<TagListBean> tag_list;

        public Author getAuthor() {
            return author;
        }

        public Archive getArchive() {
            return archive;
        }

        public Archive getL_article() {
            return l_article;
        }

        public String getLast_updt_dt() {
            return last_updt_dt;
        }

        public boolean isFav_flag() {
            return fav_flag;
        }

        public List<TagListBean> getTag_list() {
            return tag_list;
        }

        /**
         * Holds only id and name per tag; being nested, it is referred to as
         * SharedListBean.TagListBean.
         */
        public static class TagListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }

    public static class FavListBean {
        private String archive_id;
        private String name;
        private Author author;
        private Archive l_article;

        public String getArchive_id() {
            return archive_id;
        }

        public String getName() {
            return name;
        }

        public Author getAuthor() {
            return author;
        }

        public Archive getL_article() {
            return l_article;
        }
    }

    /**
     * Same counter fields as QaReply but with no flags and no setters, so counts read here cannot
     * be updated in place.
     */
    public static class TopicReplyListBean {
        private String id;
        private String content;
        private String create_at;
        private int fav_cnt;
        private int comment_cnt;
        private Qa topic;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getFav_cnt() {
            return fav_cnt;
        }

        public int getComment_cnt() {
            return comment_cnt;
        }

        public Qa getTopic() {
            return topic;
        }
    }
}
