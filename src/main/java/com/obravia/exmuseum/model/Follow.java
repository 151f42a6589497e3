/*
 * Lists followed archives. Each FollowListBean has its own id besides archive_id, plus the
 * archive's name, its author, and an Archive read as a chapter through l_article.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 我喜欢（关注）的档案列表
 */
public class Follow {
    private List<FollowListBean> follow_list;

    public List<FollowListBean> getFollow_list() {
        return follow_list;
    }

    public static class FollowListBean {
        private String id;
        private String archive_id;
        private String name;
        private Author author;
        private Archive l_article;

        public String getId() {
            return id;
        }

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
}
