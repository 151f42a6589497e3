/*
 * Aggregates everything an archive detail screen reads from one response. Most parts are
 * read-only. Only fav_flag and follow_user_flag have setters, so those two can change without a
 * new response. ArticleListBean is one chapter, and BottomLinkBean holds the two recommendation
 * lists, each with its own display flag.
 */
package com.obravia.exmuseum.model;

import java.util.List;

/**
 * 档案详情：档案、作者、章节、旧物、评论和底部推荐
 */
public class FileDetail {
    private Archive archive;
    private Author author;
    private List<ArticleListBean> article_list;
    private List<OldGoodsItem> item_list;
    private boolean more_item;
    private Comment comments;
    private BottomLinkBean bottom_link;
    /** 上次读到的章节 */
    private String progress;
    private boolean fav_flag;
    private boolean follow_user_flag;

    public Archive getArchive() {
        return archive;
    }

    public Author getAuthor() {
        return author;
    }

    public List<ArticleListBean> getArticle_list() {
        return article_list;
    }

    public List<OldGoodsItem> getItem_list() {
        return item_list;
    }

    public boolean isMore_item() {
        return more_item;
    }

    public Comment getComments() {
        return comments;
    }

    public BottomLinkBean getBottom_link() {
        return bottom_link;
    }

    public String getProgress() {
        return progress;
    }

    public boolean isFav_flag() {
        return fav_flag;
    }

    public void setFav_flag(boolean fav_flag) {
        this.fav_flag = fav_flag;
    }

    public boolean isFollow_user_flag() {
        return follow_user_flag;
    }

    public void setFollow_user_flag(boolean follow_user_flag) {
        this.follow_user_flag = follow_user_flag;
    }

    /**
     * One chapter entry. img_url and body have setters so the entry can be edited locally; the
     * other fields are read-only.
     */
    public static class ArticleListBean {
        private String article_id;
        private String img_url;
        private String body;
        private String create_at;
        /**
         * Both dimensions default to 0 when absent. A ratio such as height 400 over width 600
         * (about 0.67) needs a non-zero width.
         */
        private int width;
        private int height;

        public String getArticle_id() {
            return article_id;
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

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Pairs each of two recommendation lists with a boolean display flag. The flag and its list
     * are separate fields, so a flag can be true while its list is null or empty.
     */
    public static class BottomLinkBean {
        private boolean self_display_flag;
        private List<LinkTagArchiveListBean> self_archive_list;
        private boolean link_tag_display_flag;
        private List<LinkTagArchiveListBean> link_tag_archive_list;

        public boolean isSelf_display_flag() {
            return self_display_flag;
        }

        public List<LinkTagArchiveListBean> getSelf_archive_list() {
            return self_archive_list;
        }

        public boolean isLink_tag_display_flag() {
            return link_tag_display_flag;
        }

        public List<LinkTagArchiveListBean> getLink_tag_archive_list() {
            return link_tag_archive_list;
        }

        /**
         * 作者的其他档案 / 同标签档案，与 ArchiveResult 同一结构
         */
        public static class LinkTagArchiveListBean extends ArchiveResult {

        }
    }
}
